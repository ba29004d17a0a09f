/*
 * Subclasses h, handing whatever z.v() returns to its constructor and adding no members of its
 * own.
 */
package com.walletconnect;

import com.google.android.gms.internal.firebase_auth_api.h;
import com.google.android.gms.internal.firebase_auth_api.z;

public final class AuthRequestBuilder extends h {
    public AuthRequestBuilder() {
        super(z.v());
    }
}
