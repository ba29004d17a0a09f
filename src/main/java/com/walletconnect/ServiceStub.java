/*
 * Passes j0.u() to its superclass constructor and adds no members of its own.
 */
package com.walletconnect;

public final class ServiceStub extends com.google.android.gms.internal.firebase_auth_api.h {
    public ServiceStub() {
        super(com.google.android.gms.internal.firebase_auth_api.j0.u());
    }
}
