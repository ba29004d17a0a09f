package com.walletconnect

/**
 * taskKey decides how task is cast and run. A key that does not match the task's type throws
 * ClassCastException. Any key other than 0, 1 or 2 treats task as a FullyDrawnReporter.
 */
internal class TaskRunnable(private val task: Any, private val taskKey: Int) : Runnable {
    override fun run() {
        when(taskKey) {
            0 -> (task as androidx.activity.a).invalidateOptionsMenu()
            1 -> {
                val wrapper = task as ViewCompatHoneycombMr2Stub.PendingAnimationInfoWrapper
                val pendingAnim = wrapper.pendingAnim
                if (pendingAnim != null) {
                    pendingAnim.run()
                    // Cleared only after a successful run, so a later post of the same wrapper
                    // does not run the animation again.
                    wrapper.pendingAnim = null
                }
            }
            2 -> DelayedTaskScheduler.runPending((task as DelayedTaskScheduler))
            else -> {
                val fullyDrawnReporter = task as FullyDrawnReporter
                synchronized(fullyDrawnReporter.lock) {
                    // The flag is reset under the lock so a new report can be posted. The report
                    // fires only when no holders are active and it has not fired before.
                    fullyDrawnReporter.isReportPosted = false
                    if (fullyDrawnReporter.activeCount == 0 && !fullyDrawnReporter.reportedFullyDrawn) {
                        fullyDrawnReporter.reportFullyDrawn.invoke()
                        fullyDrawnReporter.markFullyDrawn()
                    }
                }
            }

        }
    }
}
