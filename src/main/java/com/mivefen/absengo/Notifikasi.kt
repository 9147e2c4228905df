package com.mivefen.absengo

/**
 * dibaca is 1 once the notification was read, 0 before; created_at is UTC.
 */
data class Notifikasi(
    val id: Int,
    val judul: String,
    val pesan: String,
    val tipe: String,
    val created_at: String,
    val dibaca: Int
)
