/*
 * Contract for a Disposable2 whose CallbackListener is set and released.
 */
package com.walletconnect;

public interface CallbackHolder extends Disposable2 {
    void release();
    void setCallback(CallbackListener callbackListener);
}
