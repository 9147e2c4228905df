/*
 * Plain user record; radius is held as a String and face_descriptor as a list of Floats.
 */
package com.mivefen.absengo

data class User(
    val id: Int,
    val nip: String,
    val nama: String,
    val jabatan: String,
    val foto: String,
    val lokasi_kantor: String,
    val radius: String,
    val face_descriptor: List<Float>,
    val email: String
)
