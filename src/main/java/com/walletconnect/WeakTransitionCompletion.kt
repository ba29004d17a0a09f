/*
 * On clear, runs the weakly held completion callback unless it was collected; it must be assigned
 * first.
 */
package com.walletconnect

import java.lang.ref.WeakReference

class WeakTransitionCompletion : ClearableModel() {
    lateinit var completeTransition: WeakReference<() -> Unit>

    override fun onCleared() {
        completeTransition.get()?.invoke()
    }
}
