/*
 * Holds a success flag plus jam_in and jam_out time strings, either of which may be null.
 */
package com.mivefen.absengo

data class PresensiResponse(

    val success: Boolean,

    val jam_in: String?,

    val jam_out: String?
)
