/*
 * Response body holding a success flag, optional message, summary and item list.
 */
package com.mivefen.absengo

data class RiwayatAbsensiResponse(
    val success: Boolean,
    val message: String?,
    val summary: RiwayatSummary?,
    val data: List<RiwayatAbsensiItem>?
)
