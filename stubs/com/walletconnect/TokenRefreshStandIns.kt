// Stands in for part of Firebase Auth (not served), written from its caller (UiActionDispatcher's
// token-refresh failure case): the refresher that schedules the next ID-token refresh and the task
// that holds it.
package com.walletconnect

import android.os.Handler
import android.os.Looper

class TokenRefreshScheduler(@JvmField val refreshRunnable: Runnable) {
    @JvmField var delaySeconds: Long = 30L
    @JvmField var nextRefreshMillis: Long = -1L
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    /** Writes the refresher's messages to the log. */
    class Logger(private val tag: String) {
        fun log(message: String) {
            android.util.Log.v(tag, message)
        }
    }

    companion object {
        @JvmField val logger = Logger("TokenRefresher")
    }
}

class InitializationTask(@JvmField val scheduler: Any)
