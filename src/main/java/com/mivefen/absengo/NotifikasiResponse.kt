/*
 * Gson target for the notification list response: a success flag plus the rows.
 */
package com.mivefen.absengo

data class NotifikasiResponse(
    val success: Boolean,
    val data: List<Notifikasi>
)
