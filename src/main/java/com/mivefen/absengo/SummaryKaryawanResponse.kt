/*
 * Groups a success flag, two counts and a ShiftData value that may be null.
 */
package com.mivefen.absengo

data class SummaryKaryawanResponse(
    val success: Boolean,
    val hadir: Int,
    val cuti: Int,
    val shift: ShiftData?

)
