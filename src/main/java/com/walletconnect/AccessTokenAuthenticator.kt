package com.walletconnect

import io.vallazo.data.api.AccessTokenManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401 answer, refreshes the access token once and repeats the request with the new token.
 * The token request itself and a request already repeated are not retried.
 */
class AccessTokenAuthenticator(private val accessTokenManager: AccessTokenManager) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null || response.request.url.encodedPath.endsWith("iam/token/")) return null
        val token = accessTokenManager.refreshAccessToken() ?: return null
        return response.request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
