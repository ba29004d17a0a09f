/*
 * Builds the explicit intent that starts Google sign-in inside the calling app, and resets sign-in
 * state held by the sign-in client provider and by the shared GoogleApiManager instance.
 */
package com.walletconnect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Iterator;
import java.util.Set;

public abstract class GoogleSignInUtils {
    public static final Logger logger = new Logger("GoogleSignInCommon");

    /**
     * Sets both the package and the class to the caller's own app, so the intent can only resolve
     * to SignInHubActivity there. The configuration is put into a Bundle, and that Bundle is
     * stored as the "config" extra, so the receiving side must read the nested bundle first.
     */
    public static Intent getSignInIntent2(Context context, GoogleSignInOptions googleSignInOptions) {
        logger.log("getSignInIntent()", new Object[0]);
        SignInConfiguration signInConfiguration = new SignInConfiguration(context.getPackageName(), googleSignInOptions);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", signInConfiguration);
        intent.putExtra("config", bundle);
        return intent;
    }

    /**
     * Clears the provider's stored state first, then goes through the listener registry and the
     * API manager, each under its own lock.
     */
    public static void clearSignInState(Context context) {
        SignInClientProvider.getInstance(context).clear();
        Set instances = ListenerRegistry.instances;
        synchronized (instances) {
        Iterator iterator = instances.iterator();
        if (iterator.hasNext()) {
            ((ListenerRegistry) iterator.next()).getClass();
            throw new UnsupportedOperationException();
        }
        }
        // Holding GoogleApiManager.lock keeps the instance from changing between the null check
        // and its use. If no manager exists yet, nothing further happens. Otherwise the counter is
        // bumped and message 10 is posted at the front of the handler's queue, ahead of any
        // pending messages.
        synchronized (GoogleApiManager.lock) {
            GoogleApiManager googleApiManager = GoogleApiManager.instance;
            if (googleApiManager != null) {
                googleApiManager.requestCounter.incrementAndGet();
                Handler handler = googleApiManager.handler;
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
    }
}
