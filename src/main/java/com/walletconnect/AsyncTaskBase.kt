package com.walletconnect

/**
 * A task the editor hands to ThreadUtils to run on the main thread; subclasses say what it does.
 */
abstract class AsyncTaskBase : Runnable {
    abstract override fun run()
}
