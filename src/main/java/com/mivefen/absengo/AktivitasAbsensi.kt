package com.mivefen.absengo

/**
 * One employee's attendance on the requested date; any field may be missing in the JSON.
 */
data class AktivitasAbsensi(
    val nama: String?,
    val nip: String?,
    val jabatan: String?,
    val status: String?,
    val jam_masuk: String?,
    val metode: String?
)
