/*
 * Immutable holder for a nip, in and out location strings, a within-radius flag and a type string.
 */
package com.mivefen.absengo

data class PresensiRequest(
    val nip: String,
    val lokasi_in: String,
    val lokasi_out: String,
    val dalam_radius: Boolean,
    val jenisAbsen: String
)
