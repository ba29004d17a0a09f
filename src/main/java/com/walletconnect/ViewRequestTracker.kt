package com.walletconnect

import android.os.Looper
import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Hands out one ViewRequestDisposable per view. track reuses the current disposable, swapping in
 * the new job, only when called on the main looper right after the view was reattached, and clears
 * that flag. Otherwise it cancels and clears any held job and stores a new disposable. Attaching
 * raises the flag only when a request delegate is set. Detaching removes the delegate, and a
 * lifecycle-aware target, as observers.
 */
class ViewRequestTracker(
    val view: View
) : View.OnAttachStateChangeListener {

    var requestDelegate: ViewTargetRequestDelegate? = null
    var attached = false
    var currentTarget: ViewRequestDisposable? = null
    var job: Job? = null

    @Synchronized
    fun <T> track(job: Deferred<T?>): ViewRequestDisposable {
        val currentTarget = currentTarget
        if (currentTarget != null && Looper.myLooper() == Looper.getMainLooper() && attached) {
            attached = false
            currentTarget.job = job
            return currentTarget
        }

        // Cancel any existing work.
        this.job?.cancel()
        this.job = null
        return ViewRequestDisposable(view, job).also { this.currentTarget = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        requestDelegate?.run {
            attached = true
            (a as coil.b).b(b)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        requestDelegate?.run {
            e.cancel()
            val target = c
            if (target is LifecycleAwareTarget) d.removeObserver(target)
            d.removeObserver(this)
        }
    }
}
