package com.mivefen.absengo

/**
 * lokasi_kantor is "lat,lng"; radius is in metres.
 */
data class LokasiResponse(
    val success: Boolean,
    val lokasi_kantor: String?,
    val radius: Float?
)
