/*
 * Supplies a no-argument constructor that passes the result of a static factory call to its
 * superclass constructor.
 */
package com.walletconnect;

public final class AuthApiClient extends com.google.android.gms.internal.firebase_auth_api.h {
    public AuthApiClient() {
        super(com.google.android.gms.internal.firebase_auth_api.e0.v());
    }
}
