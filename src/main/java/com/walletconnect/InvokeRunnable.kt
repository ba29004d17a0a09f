/*
 * Wraps a Kotlin function as a Runnable; every kind runs the same call.
 */
package com.walletconnect

/** Runs the wrapped function. */
class InvokeRunnable(val function: Function0<*>, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> function.invoke()
            1 -> function.invoke()
            else -> function.invoke()
        }
    }
}
