/*
 * Adapts a plain two-argument callback to LifecycleEventObserver, passing each event and the owner
 * that reported it straight through.
 */
package com.walletconnect.web3.modal.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.walletconnect.t85

internal class ComposableLifecycleEffectObserver(
    private val onEvent: (t85, Lifecycle.Event) -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The source is the owner that reported the change, not a value captured by this class.
        onEvent(source, event)
    }
}
