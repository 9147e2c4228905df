/*
 * Holds the two nullable strings that the activity reads from replies.
 */
package com.mivefen.absengo

data class RekeningGajiData(
    val nama_pemilik_rekening: String?,
    val nomor_rekening: String?
)
