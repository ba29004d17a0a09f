// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit.syntax.simple

import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost

/**
 * Launches [transformer] on the container's scope (the ViewModel's viewModelScope) and returns
 * at once.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.intent(
    transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
): Job = container.orbit(undispatched = false, transformer = transformer)

/**
 * Like [intent], but [transformer] starts at once in the caller's thread, so what it does before
 * its first real suspension (a reduce, a postSideEffect) is done when this returns.
 */
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.blockingIntent(
    transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
): Job = container.orbit(undispatched = true, transformer = transformer)

/**
 * Sets the state to what [reducer] returns; inside it, `state` is the current state. Reducers
 * run one at a time, so none of them loses another's update.
 */
@Suppress("RedundantSuspendModifier")
suspend fun <STATE : Any> SimpleSyntax<STATE, *>.reduce(reducer: SimpleContext<STATE>.() -> STATE) {
    container.reduce { current -> SimpleContext(current).reducer() }
}

/**
 * Sends [sideEffect] to the container's side-effect flow.
 */
@Suppress("RedundantSuspendModifier")
suspend fun <SIDE_EFFECT : Any> SimpleSyntax<*, in SIDE_EFFECT>.postSideEffect(sideEffect: SIDE_EFFECT) {
    container.postSideEffect(sideEffect)
}
