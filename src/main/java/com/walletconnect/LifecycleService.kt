/*
 * Service that reports its own callbacks as lifecycle events to a registry field, so it can serve
 * as a LifecycleOwner. Creation sends ON_CREATE, start or bind sends ON_START, and destruction
 * sends ON_STOP then ON_DESTROY, each ahead of the superclass call where there is one.
 */
package com.walletconnect

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle

abstract class LifecycleService : Service(), LifecycleOwner {

    @JvmField
    val lifecycleRegistry: ConfettiShownDao = ConfettiShownDao(this)

    final override fun getLifecycle(): ObservableLifecycle {
        return lifecycleRegistry.registry as LifecycleStateRegistry
    }

    /**
     * Always returns null, so binding hands out no interface; the call only moves the lifecycle to
     * started.
     */
    final override fun onBind(intent: Intent): IBinder? {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return null
    }

    override fun onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    final override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
