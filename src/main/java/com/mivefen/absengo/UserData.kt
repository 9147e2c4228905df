/*
 * Smaller user record whose foto and foto_url may be null, unlike User.foto.
 */
package com.mivefen.absengo

data class UserData(
    val id: Int,
    val nama: String,
    val email: String,
    val foto: String?,
    val foto_url: String?
)
