// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit.syntax.simple

/**
 * The receiver of a reduce { } block: [state] is the state being replaced.
 */
class SimpleContext<STATE : Any>(val state: STATE)
