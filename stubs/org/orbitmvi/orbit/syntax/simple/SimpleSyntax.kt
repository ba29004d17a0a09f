// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit.syntax.simple

import org.orbitmvi.orbit.RealContainer

/**
 * The receiver of an intent { } block. reduce { } and postSideEffect(...) are extensions on it.
 */
class SimpleSyntax<STATE : Any, SIDE_EFFECT : Any> internal constructor(
    internal val container: RealContainer<STATE, SIDE_EFFECT>,
) {
    /** The container's state at the moment of reading. */
    val state: STATE
        get() = container.stateFlow.value
}
