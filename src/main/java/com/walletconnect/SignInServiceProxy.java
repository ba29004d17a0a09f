/*
 * Binder client for the Google Play services sign-in service, addressed by its interface
 * descriptor string.
 */
package com.walletconnect;

import android.os.IBinder;

public final class SignInServiceProxy extends ServiceClient {
    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService", 1);
    }
}
