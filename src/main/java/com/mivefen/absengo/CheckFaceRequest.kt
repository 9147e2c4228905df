/*
 * Request body for ApiService.checkFace, carrying only the nip.
 */
package com.mivefen.absengo

data class CheckFaceRequest(
    val nip: String
)
