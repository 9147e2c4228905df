/*
 * Wraps server replies; the activity reads data only when success is true.
 */
package com.mivefen.absengo

data class RekeningGajiResponse(
    val success: Boolean,
    val message: String,
    val data: RekeningGajiData?
)
