/*
 * Disposable that detaches a GlobalLayoutObserver from its view, removing the layout listener only
 * while the observer is listening.
 */
package com.walletconnect;

public final class GlobalLayoutListenerDisposable implements Disposable {

    public final GlobalLayoutObserver listener;

    public GlobalLayoutListenerDisposable(GlobalLayoutObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        GlobalLayoutObserver globalLayoutObserver = this.listener;
        if (globalLayoutObserver.isListening) {
            globalLayoutObserver.view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutObserver);
            // Clearing the flag stops a second dispose from removing the layout listener again;
            // the attach-state listener is removed on every call.
            globalLayoutObserver.isListening = false;
        }
        globalLayoutObserver.view.removeOnAttachStateChangeListener(globalLayoutObserver);
    }

}
