// Stands in for part of Firebase Auth (not served), written from its caller (SplashScreenController's
// token-refresh and e-mail link cases): the REST endpoints, the requests and the callbacks. There is
// no auth server here: a request that would be posted is dropped, so nobody signs in through them.
package com.walletconnect

import com.google.android.gms.internal.firebase_auth_api.zzade

interface TokenCallback {
    fun onToken(token: zzade)
}

class RefreshTokenRequest(@JvmField val refreshToken: String?)

class EmailLinkSignInRequest

class EmailLinkSignInResponse

class RequestConfig

class TokenResponseCallback(@JvmField val callback: TokenCallback)

class AuthCallbackAdapter(@JvmField val owner: Any?, @JvmField val callback: Any?, @JvmField val kind: Int)

class AuthEndpoint(@JvmField val host: String) {
    @JvmField val requestConfig: Any? = RequestConfig()

    fun buildUrl(path: String, apiKey: String?): String = "https://$host/v1$path?key=$apiKey"
}

object HttpJson {
    /** Drops the request: no auth server is reachable from this build. */
    @JvmStatic
    fun post(url: String, request: Any?, callback: Any?, responseType: Class<*>, config: RequestConfig?) {
    }
}
