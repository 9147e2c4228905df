/*
 * Reply body for checkFace: a success flag plus the registered flag.
 */
package com.mivefen.absengo

data class CheckFaceResponse(
    val success: Boolean,
    val registered: Boolean
)
