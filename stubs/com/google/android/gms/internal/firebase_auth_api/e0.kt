// Stand-in for com.google.firebase:firebase-auth (the internal holder of its client settings), written
// for this project from its caller (the tree's AuthApiClient).
package com.google.android.gms.internal.firebase_auth_api

object e0 {
    @JvmStatic
    fun v(): Any? = null
}
