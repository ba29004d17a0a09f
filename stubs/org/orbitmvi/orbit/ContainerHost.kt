// Stand-in for Orbit MVI (org.orbitmvi), written for this project from its callers.
package org.orbitmvi.orbit

/**
 * Anything that owns a [Container], usually a ViewModel. intent { }, blockingIntent { } and
 * observe(...) are extensions on this type.
 */
interface ContainerHost<STATE : Any, SIDE_EFFECT : Any> {
    val container: Container<STATE, SIDE_EFFECT>
}
