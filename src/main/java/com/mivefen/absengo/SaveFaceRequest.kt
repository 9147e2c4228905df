/*
 * Request body pairing a nip with a face_descriptor list of floats.
 */
package com.mivefen.absengo

data class SaveFaceRequest(
    val nip: String,
    val face_descriptor: List<Float>
)
