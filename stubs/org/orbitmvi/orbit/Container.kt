// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/**
 * Holds the current state of a screen and a queue of one-off side effects.
 */
interface Container<STATE : Any, SIDE_EFFECT : Any> {

    /** The current state; collecting it gives the current value first, then every change. */
    val stateFlow: StateFlow<STATE>

    /**
     * Side effects in the order they were posted. Each one is delivered once, to one collector;
     * effects posted while nobody collects wait until a collector comes.
     */
    val sideEffectFlow: Flow<SIDE_EFFECT>

    /**
     * Launches [transformer] on the container's scope. With [undispatched] it runs at once in the
     * caller's thread up to its first real suspension, so a reduce or post done before that is in
     * place when this returns.
     */
    fun orbit(
        undispatched: Boolean = false,
        transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
    ): Job
}
