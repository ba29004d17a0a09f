// The pending report runnable of the activity's fully-drawn executor and the reporter's lock,
// counters and callback are private in the served library; the cases read them as its own
// lambdas do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter

/**
 * taskKey decides how task is cast and run. A key that does not match the task's type throws
 * ClassCastException. Any key other than 0, 1 or 2 treats task as a FullyDrawnReporter.
 */
internal class TaskRunnable(private val task: Any, private val taskKey: Int) : Runnable {
    override fun run() {
        when(taskKey) {
            0 -> (task as ComponentActivity).invalidateOptionsMenu()
            1 -> {
                val wrapper = task as ComponentActivity.ReportFullyDrawnExecutorImpl
                val pendingAnim = wrapper.currentRunnable
                if (pendingAnim != null) {
                    pendingAnim.run()
                    // Cleared only after a successful run, so a later post of the same wrapper
                    // does not run the animation again.
                    wrapper.currentRunnable = null
                }
            }
            // The delayed back step is not public in the served library: the task is the step
            // itself, handed in as a runnable.
            2 -> (task as Runnable).run()
            else -> {
                val fullyDrawnReporter = task as FullyDrawnReporter
                synchronized(fullyDrawnReporter.lock) {
                    // The flag is reset under the lock so a new report can be posted. The report
                    // fires only when no holders are active and it has not fired before.
                    fullyDrawnReporter.reportPosted = false
                    if (fullyDrawnReporter.reporterCount == 0 && !fullyDrawnReporter.reportedFullyDrawn) {
                        fullyDrawnReporter.reportFullyDrawn.invoke()
                        fullyDrawnReporter.fullyDrawnReported()
                    }
                }
            }

        }
    }
}
