/*
 * Holds a success flag and a message string from the server.
 */
package com.mivefen.absengo

data class ReadNotifResponse(
    val success: Boolean,
    val message: String
)
