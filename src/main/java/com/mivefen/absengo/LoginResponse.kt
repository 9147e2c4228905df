package com.mivefen.absengo

/**
 * token is sent back as "Bearer <token>" in profile/update; user is null when login is refused.
 */
data class LoginResponse(
    val success: Boolean,
    val message: String?,
    val token: String?,
    val user: User?
)
