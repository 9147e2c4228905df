/*
 * Wrapper that the pay slip request decodes into; data may be null.
 */
package com.mivefen.absengo

data class SlipGajiResponse(
    val success: Boolean,
    val message: String,
    val data: SlipGaji?
)
