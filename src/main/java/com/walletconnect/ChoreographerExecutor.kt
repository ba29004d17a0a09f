package com.walletconnect

import android.view.Choreographer
import java.util.concurrent.Executor

/**
 * A simple [Executor] implementation that runs tasks on a [Choreographer].
 *
 * @param choreographer The choreographer instance to schedule tasks on
 */
class ChoreographerExecutor(private val choreographer: Choreographer) : Executor {
    override fun execute(runnable: Runnable) {
       // The task runs in a later frame callback, not inline; each call posts its own callback.
       choreographer.postFrameCallback {
            runnable.run()
        }
    }
}
