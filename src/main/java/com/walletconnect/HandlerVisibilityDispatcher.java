/*
 * Relays background-state changes to the Google API manager's handler as message 1 carrying the
 * boxed flag, so they are handled on the handler's thread, not the caller's.
 */
package com.walletconnect;

import android.os.Handler;

public final class HandlerVisibilityDispatcher implements BackgroundStateListener {
    public final GoogleApiManager manager;

    public HandlerVisibilityDispatcher(GoogleApiManager googleApiManager) {
        this.manager = googleApiManager;
    }

    @Override // com.walletconnect.BackgroundStateListener
    public final void onBackgroundStateChanged(boolean inBackground) {
        Handler handler = this.manager.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(inBackground)));
    }
}
