/*
 * Callback receiving integer progress updates and a final completion signal.
 */
package com.walletconnect;

public interface ProgressListener {
    void onProgress(int progress);
    void onComplete();
}
