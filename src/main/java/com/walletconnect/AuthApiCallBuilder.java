/*
 * Subclass of the Firebase auth library's h, built from x.v().
 */
package com.walletconnect;

public final class AuthApiCallBuilder extends com.google.android.gms.internal.firebase_auth_api.h {
    public AuthApiCallBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.x.v());
    }
}
