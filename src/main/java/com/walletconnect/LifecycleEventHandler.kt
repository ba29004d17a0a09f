/*
 * Routes each lifecycle event by kind: kind 0 copies the event's target state onto the target cast
 * to androidx.navigation.d and, only when its c_3 is non-null, onto every item of g_2 before
 * calling that item's d(); any other kind sets StartStopTracker.isStarted on ON_START, clears it
 * on ON_STOP and ignores other events.
 */
package com.walletconnect

import androidx.lifecycle.Lifecycle

class LifecycleEventHandler(val target: Any, val kind: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {

                val entry = target as androidx.navigation.d
                entry.t = event.targetState
                if (entry.c_3 != null) {
                    for(item in entry.g_2) {
                        val children = item as androidx.navigation.b
                        children.d_2 = event.targetState
                        children.d()
                    }
                }

            }
            else -> {


                val tracker = target as StartStopTracker
                if (event == Lifecycle.Event.ON_START) {
                    tracker.isStarted = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isStarted = false
                }

            }
        }
    }
}
