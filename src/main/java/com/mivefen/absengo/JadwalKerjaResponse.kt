package com.mivefen.absengo

/**
 * hari_ini is null when today has no schedule item.
 */
data class JadwalKerjaResponse(
    val success: Boolean,
    val hari_ini: JadwalItem?,
    val jadwal: List<JadwalItem>
)
