/*
 * Reports network state by reading it from the system ConnectivityManager, and subscribes to
 * default-network changes through NetworkStateCallback while the tracker is active. Registration
 * and removal both swallow IllegalArgumentException and SecurityException, so a failure leaves the
 * tracker without updates instead of throwing to the caller.
 */
package com.walletconnect

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityStateMonitor(context: Context, taskExecutor: TaskExecutor) : ConstraintTracker<Any>(context, taskExecutor) {
    /**
     * Uses appContext from ConstraintTracker rather than the context argument.
     */
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The same callback object must be passed to register and unregister, so it is created once
     * and kept.
     */
    val networkCallback = NetworkStateCallback(this, 0)

    /**
     * Each call reads fresh state; nothing is cached here.
     */
    override fun getCurrentState(): Any = TrackerConstants.readNetworkState(connectivityManager)

    override fun registerCallback() {
        try {
            WorkLogger.get()
            NetworkCallbackCompat.registerDefault(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            WorkLogger.get()
        } catch (e: SecurityException) {
            WorkLogger.get()
        }
    }

    override fun unregisterCallback() {
        try {
            WorkLogger.get()
            NetworkCallbackHelper.unregister(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            WorkLogger.get()
        } catch (e: SecurityException) {
            WorkLogger.get()
        }
    }
}
