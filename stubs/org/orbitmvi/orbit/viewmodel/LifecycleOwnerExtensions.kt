// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost

/**
 * Hands each state to [state] and each side effect to [sideEffect] while [lifecycleOwner] is at
 * least [lifecycleState] (STARTED unless given); collection stops below it, starts again (with the
 * current state first) when the owner comes back, and ends when the owner is destroyed.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.observe(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    state: (suspend (state: STATE) -> Unit)? = null,
    sideEffect: (suspend (sideEffect: SIDE_EFFECT) -> Unit)? = null,
) {
    val host = this
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(lifecycleState) {
            if (state != null) {
                launch { host.container.stateFlow.collect { state(it) } }
            }
            if (sideEffect != null) {
                launch { host.container.sideEffectFlow.collect { sideEffect(it) } }
            }
        }
    }
}
