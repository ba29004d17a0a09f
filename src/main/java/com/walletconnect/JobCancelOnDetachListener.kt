/*
 * Cancels the given coroutine Job when its view leaves the window, unregistering itself first so
 * it acts only once.
 */
package com.walletconnect

import android.view.View

import kotlinx.coroutines.Job

class JobCancelOnDetachListener(
    private val job: Job,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        job.cancel()
    }
}
