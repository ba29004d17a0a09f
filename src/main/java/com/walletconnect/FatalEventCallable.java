/*
 * Builds a Bundle that marks a fatal event with its timestamp, passes it to the controller's k.d
 * and returns null. The timestamp is fixed at construction, not read when call runs.
 */
package com.walletconnect;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class FatalEventCallable implements Callable {
    public final long timestamp;
    public final com.google.firebase.crashlytics.internal.common.a controller;

    public FatalEventCallable(com.google.firebase.crashlytics.internal.common.a crashlyticsController, long timestamp) {
        this.controller = crashlyticsController;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        Bundle bundle = new Bundle();
        // The fatal marker is stored as the int 1 rather than as a boolean.
        bundle.putInt("fatal", 1);
        bundle.putLong("timestamp", this.timestamp);
        this.controller.k.d(bundle);
        return null;
    }
}
