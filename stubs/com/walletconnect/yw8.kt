// Stands in for part of img.ly's editor SDK, written from its callers (ColorPipetteState, OverlayToolPanel and its item click handler): a restartable timeout that tells its callbacks (xw8) when it runs out.
package com.walletconnect

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class yw8(private val key: Enum<*>?) {

    /** The callbacks told when the timeout runs out. */
    class Callbacks {
        internal val list = CopyOnWriteArrayList<xw8>()

        /** Adds [callback]. */
        fun c(callback: xw8) {
            list.addIfAbsent(callback)
        }
    }

    @JvmField
    val c = Callbacks()

    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable { c.list.forEach { it.a(key) } }

    /** (Re)starts the timeout: the callbacks are told after [delayMs] ms unless it is restarted first. */
    fun a(delayMs: Long) {
        handler.removeCallbacks(fire)
        handler.postDelayed(fire, delayMs)
    }
}
