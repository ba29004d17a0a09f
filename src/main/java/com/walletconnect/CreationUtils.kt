package com.walletconnect

/**
 * Settings and URL helpers of the creation screens; AppSettingsStore implements it.
 */
interface CreationUtils {
    val maxMediaSize: Int
    val minMediaSize: Int
    val userTempId: String?
    val sampleCount: Long
    val stepCount: Long
    val pollTimer: Long

    fun getAvatarUrl(): String?
    fun isLoggedIn(): Boolean
    fun isCreator(): Boolean
    fun buildApiUrl(endPoint: String): String
    fun withBaseUrl(imageUrl: String?): String
    fun getProfileImageUrl(): String
    fun getCardImageUrl(): String
}
