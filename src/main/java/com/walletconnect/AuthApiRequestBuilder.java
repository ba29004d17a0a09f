/*
 * Subclass of the Firebase auth library's h, built from u.v() instead.
 */
package com.walletconnect;

// Firebase //
public final class AuthApiRequestBuilder extends com.google.android.gms.internal.firebase_auth_api.h {
    public AuthApiRequestBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.u.v());
    }
}
