/*
 * Callback that receives the ANRError passed to onAnrDetected by its caller.
 */
package com.walletconnect;

import com.github.anrwatchdog.ANRError;

public interface AnrListener {
    void onAnrDetected(ANRError error);
}
