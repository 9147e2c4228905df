/*
 * Carries a profile update's success flag, message and the updated UserData record.
 */
package com.mivefen.absengo

data class UpdateProfileResponse(
    val success: Boolean,
    val message: String,
    val data: UserData
)
