// Stands in for Web3Modal's ComposableLifecycleEffect composable (Web3Modal is not served by any registry here), written from the tree's copies of its pieces: the restart lambda (ComposableLifecycleEffectContent) and the effect that observes the owner (ComposableLifecycleEffectDisposable).
package com.walletconnect.web3.modal.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Forwards every lifecycle event of [lifecycleOwner] to [onEvent] while in the composition; a new owner restarts the effect. */
@Composable
internal fun ComposableLifecycleEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    val effect = ComposableLifecycleEffectDisposable(lifecycleOwner, onEvent)
    DisposableEffect(lifecycleOwner) { effect(this) }
}
