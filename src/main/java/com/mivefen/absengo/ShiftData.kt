/*
 * Shift name with entry and exit times, any of which may be null.
 */
package com.mivefen.absengo

data class ShiftData(
    val nama_shift: String?,
    val jam_masuk: String?,
    val jam_pulang: String?
)
