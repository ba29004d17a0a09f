// Stand-in for com.google.firebase:firebase-auth (the internal base of its REST API client), written for
// this project from its callers (the tree's AuthApiClient copy and SplashScreenController): the endpoints
// and the API key. firebase-auth is not served and nobody signs in through it here.
package com.google.android.gms.internal.firebase_auth_api

import com.walletconnect.AuthEndpoint

open class h(config: Any?) {
    @JvmField val secureTokenApi: AuthEndpoint = AuthEndpoint("securetoken.example")
    @JvmField val identityApi: AuthEndpoint = AuthEndpoint("identitytoolkit.example")
    @JvmField val apiKey: String? = null
}
