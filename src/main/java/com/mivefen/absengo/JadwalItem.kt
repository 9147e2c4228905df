package com.mivefen.absengo

/**
 * A day off ("Libur") has no jam_masuk and jam_pulang.
 */
data class JadwalItem(
    val hari: String,
    val tanggal: String,
    val tanggal_angka: String,
    val bulan_tahun: String,
    val shift: String,
    val lokasi: String,
    val jam_masuk: String?,
    val jam_pulang: String?,
    val is_today: Boolean
)
