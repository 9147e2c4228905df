/*
 * Holds one immutable record made of text fields, integer counts and amounts, and a nullable
 * dibayar_at string.
 */
package com.mivefen.absengo

/**
 * Every property is a constructor val, so equals, hashCode and copy cover all of them, and only
 * dibayar_at accepts null.
 */
data class SlipGaji(
    val id: Int,
    val nama: String,
    val nip: String,
    val jabatan: String,
    val bulan: String,
    val status: String,
    val total_hari_kerja: Int,
    val total_hadir: Int,
    val total_hari_dibayar: Int,
    val total_terlambat: Int,
    val gaji_pokok: Int,
    val uang_makan: Int,
    val tunjangan: Int,
    val potongan_absen: Int,
    val potongan_terlambat: Int,
    val potongan: Int,
    val gaji_bersih: Int,
    val dibayar_at: String?
)
