/*
 * Holds the success flag, message and AktivitasAbsensi list for getAktivitasAbsensi.
 */
package com.mivefen.absengo

data class AktivitasResponse(
    val success: Boolean,
    val message: String,
    val data: List<AktivitasAbsensi>
)
