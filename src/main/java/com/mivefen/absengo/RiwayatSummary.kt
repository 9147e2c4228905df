/*
 * Attendance totals per category; Gson reads totalHari from the JSON key total_hari.
 */
package com.mivefen.absengo

import com.google.gson.annotations.SerializedName

data class RiwayatSummary(
    val hadir: Int,
    val izin: Int,
    val cuti: Int,
    val alpha: Int,
    @SerializedName("total_hari")
    val totalHari: Int
)
