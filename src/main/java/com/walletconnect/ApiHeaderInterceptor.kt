package com.walletconnect

import io.vallazo.data.api.AccessTokenManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored access token as a Bearer Authorization header when there is one.
 */
class ApiHeaderInterceptor(private val accessTokenManager: AccessTokenManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = accessTokenManager.getAccessToken()
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}
