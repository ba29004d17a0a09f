/*
 * Subclass whose only constructor passes the result of a static call on i1 to its superclass.
 */
package com.walletconnect;

public final class AuthApiRequest extends com.google.android.gms.internal.firebase_auth_api.h {
    public AuthApiRequest() {
        super(com.google.android.gms.internal.firebase_auth_api.i1.v());
    }
}
