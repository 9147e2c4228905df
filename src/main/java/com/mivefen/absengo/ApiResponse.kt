/*
 * Holds the success flag and message that many ApiService calls return.
 */
package com.mivefen.absengo

data class ApiResponse(
    val success: Boolean,
    val message: String
)
