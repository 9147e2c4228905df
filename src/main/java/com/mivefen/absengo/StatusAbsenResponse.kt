/*
 * Carries a single status string as an immutable data value.
 */
package com.mivefen.absengo

data class StatusAbsenResponse(
    val status: String
)
