/*
 * Listens for draws on a view tree and, on each draw pass, adds one to the counter field M of the
 * app start trace it was built with.
 */
package com.walletconnect;

import android.view.ViewTreeObserver;

import com.google.firebase.perf.metrics.AppStartTrace;

public final class AppStartDrawListener implements ViewTreeObserver.OnDrawListener {
    public final AppStartTrace trace;

    public AppStartDrawListener(AppStartTrace appStartTrace) {
        this.trace = appStartTrace;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        AppStartTrace appStartTrace = this.trace;
        appStartTrace.M++;
    }
}
