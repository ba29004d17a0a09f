/*
 * When the effect starts, registers an observer on the owner's lifecycle that forwards each event
 * to the callback. It returns a dispose handle that unregisters that same observer when the effect
 * leaves.
 */
package com.walletconnect.web3.modal.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.walletconnect.t85

internal class ComposableLifecycleEffectDisposable(
    private val lifecycleOwner: t85,
    private val onEvent: (t85, Lifecycle.Event) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each invocation creates a new observer, so every run of the effect has its own
        // registration to remove.
        val observer = ComposableLifecycleEffectObserver(onEvent)

        lifecycleOwner.lifecycle.addObserver(observer)

        // The handle removes the exact observer instance that was added from the owner.
        return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
