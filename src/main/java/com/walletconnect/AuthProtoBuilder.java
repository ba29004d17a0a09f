/*
 * Subclass of h whose no-argument constructor hands the result of c0.v() to the superclass
 * constructor.
 */
package com.walletconnect;

public final class AuthProtoBuilder extends com.google.android.gms.internal.firebase_auth_api.h {

    public AuthProtoBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.c0.v());
    }

}
