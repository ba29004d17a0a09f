// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/**
 * The container behind container(...): a MutableStateFlow for the state, an unlimited channel
 * for side effects, and intents launched on [scope] (the ViewModel's viewModelScope).
 */
internal class RealContainer<STATE : Any, SIDE_EFFECT : Any>(
    initialState: STATE,
    private val scope: CoroutineScope,
    private val settings: SettingsBuilder,
) : Container<STATE, SIDE_EFFECT> {

    private val mutableState = MutableStateFlow(initialState)
    private val sideEffects = Channel<SIDE_EFFECT>(Channel.UNLIMITED)
    private val reduceLock = Any()

    override val stateFlow: StateFlow<STATE> = mutableState.asStateFlow()

    override val sideEffectFlow: Flow<SIDE_EFFECT> = sideEffects.receiveAsFlow()

    override fun orbit(
        undispatched: Boolean,
        transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
    ): Job {
        val context = settings.exceptionHandler ?: EmptyCoroutineContext
        val start = if (undispatched) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT
        return scope.launch(context, start) {
            SimpleSyntax(this@RealContainer).transformer()
        }
    }

    /** Replaces the state with what [reducer] makes of the current one, one reducer at a time. */
    fun reduce(reducer: (STATE) -> STATE) {
        synchronized(reduceLock) {
            mutableState.value = reducer(mutableState.value)
        }
    }

    /** Queues [sideEffect]; the channel is unlimited, so this never waits. */
    fun postSideEffect(sideEffect: SIDE_EFFECT) {
        sideEffects.trySend(sideEffect)
    }
}
