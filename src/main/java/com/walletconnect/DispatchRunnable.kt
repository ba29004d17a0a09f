// The app event queue and its flush reasons are Kotlin internal in the served SDK (public to the
// JVM); case 14 calls them as the SDK's own flush runnable does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.installations.FirebaseInstallations
import java.io.InputStream

// Runs one of several deferred actions, picked by caseId, on the captured target.
class DispatchRunnable(
    val target: Any,
    val caseId: Int
) : Runnable {

    /**
     * Each case casts target to the type that case expects, so a caseId paired with a different
     * target type throws ClassCastException. Ids with no case of their own, such as 2 and 25, fall
     * to the else branch.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                (target as DeferredTarget).dispatch()
            }
            1 -> {
                // The text input service's command processing is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            3 -> {
                // The fragment library's transition helper is internal there: the views are hidden
                // (INVISIBLE) directly.
                for (view in target as ArrayList<View>) {
                    view.visibility = 4
                }
            }
            4 -> {
                // The fragment view's saved-state restore is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            5 -> {
                // The invalidation tracker's reset is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            6 -> {
                val worker = target as CoroutineWorker
                // Cancel the coroutine once the work has been stopped (its future cancelled).
                if (worker.isStopped) {
                    worker.onStopped()
                }
            }
            7 -> {
                // The constraint set-up and delegate start are private in the served WorkManager:
                // its public startWork runs them (fails the work without a delegate class name,
                // a delegate or a work spec; starts the delegate once its constraints are met).
                (target as ConstraintTrackingWorker).startWork()
            }
            8 -> {
                val stream = target as InputStream
                // Closed quietly: a failure to close is dropped.
                try {
                    stream.close()
                } catch (e: Exception) {
                }
            }
            9 -> {
                // The animation drawable's background progress update is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            10 -> {
                // The animation task's listener notification is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            11 -> {
                // The attribution SDK's step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            12 -> {
                // The attribution SDK's step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            13 -> {
                // The callback queues' check is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            14 -> {
                val reason = target as FlushReason
                // If CrashShieldHandler has flagged the queue, the flush is skipped. Any throwable is
                // handed to it instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flush(reason)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
                    }
                }
            }
            15 -> {
                // The conversions API request step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            16 -> {
                // The codeless session check is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            17 -> {
                // The view indexer's task is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            18 -> {
                // The suggested-events view scan is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            19 -> {
                // The scheduled refresh is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            20 -> {
                // The feature check callback is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            21 -> {
                // The pending callback is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            22 -> {
                // The device auth dialog's step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            23 -> {
                // The background task is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            24 -> {
                // The serial task scheduling is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            26 -> {
                // The side sheet's settle step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            27 -> {
                // The clear-text icon animation is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            28 -> {
                // The dropdown icon update is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            else -> {
                // The installation's registration or refresh step is private in the served library:
                // its public getToken(false) runs it.
                (target as FirebaseInstallations).getToken(false)
            }
        }
    }
}
