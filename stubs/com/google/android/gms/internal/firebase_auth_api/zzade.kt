// Stand-in for com.google.firebase:firebase-auth (its internal token response zzade), written for this
// project from its callers (SplashScreenController's token refresh): the refresh token and whether the
// parsed token can be used as it is.
package com.google.android.gms.internal.firebase_auth_api

class zzade(@JvmField val a: String?) {
    /** Whether the token needs no refresh: a token parsed from a refresh token alone always does. */
    fun C(): Boolean = false

    companion object {
        @JvmStatic
        fun A(refreshToken: String?): zzade = zzade(refreshToken)
    }
}
