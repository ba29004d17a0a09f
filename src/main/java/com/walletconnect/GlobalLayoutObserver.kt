/*
 * Listens for global layouts only while the view is attached: it adds the listener on attach,
 * removes it on detach, and forwards each layout pass to the callback. isListening guards both
 * steps, so the listener is not added twice and is not removed when it is absent.
 */
package com.walletconnect

import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls the provided callback on every global layout while the view is attached to a window.
 */
class GlobalLayoutObserver(val view: View, val onGlobalLayoutCallback: () -> Unit) :
    View.OnAttachStateChangeListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    var isListening = false

    init {
        view.addOnAttachStateChangeListener(this)

        // If the view is already attached at construction, no attach event will arrive, so
        // registration happens here directly.
        if (!isListening && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            isListening = true
        }
    }

    override fun onGlobalLayout() {
        onGlobalLayoutCallback.invoke()
    }

    override fun onViewAttachedToWindow(p0: View) {
        if (!isListening && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            isListening = true
        }
    }

    override fun onViewDetachedFromWindow(p0: View) {
        if (isListening) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            isListening = false
        }
    }
}
