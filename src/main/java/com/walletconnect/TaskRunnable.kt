package com.walletconnect

import android.app.Activity
import androidx.activity.FullyDrawnReporter

/**
 * taskKey decides how task is cast and run. A key that does not match the task's type throws
 * ClassCastException. Any key other than 0, 1 or 2 treats task as a FullyDrawnReporter.
 */
internal class TaskRunnable(private val task: Any, private val taskKey: Int) : Runnable {
    override fun run() {
        when(taskKey) {
            0 -> (task as Activity).invalidateOptionsMenu()
            // The pending view animation and the delayed task queue are not public in the served
            // libraries: the task is the step itself, handed in as a runnable.
            1 -> (task as Runnable).run()
            2 -> (task as Runnable).run()
            else -> {
                val fullyDrawnReporter = task as FullyDrawnReporter
                // The reporter's holder count and report callback are private in the served
                // library: its public fullyDrawnReported reports once, when not reported before.
                if (!fullyDrawnReporter.isFullyDrawnReported) {
                    fullyDrawnReporter.fullyDrawnReported()
                }
            }

        }
    }
}
