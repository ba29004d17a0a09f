/*
 * Runs the wrapped block, then, if the queue reports it is not running, removes the queue's first
 * pending item and dispatches it on that item's own dispatcher and context.
 */
package com.walletconnect

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class ContextDispatchRunnable(val dispatchQueue: DispatchQueue2, val dispatcher: CoroutineDispatcher, val context: CoroutineContext, val block: Runnable) : Runnable {

    override fun run() {
        block.run()
        if (!dispatchQueue.isRunning) {
            val nextItem = dispatchQueue.queue.removeFirstOrNull()
            if (nextItem != null) {
                nextItem.dispatcher.dispatch(nextItem.context, nextItem)
            }
        }
    }
}
