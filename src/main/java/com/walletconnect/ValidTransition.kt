/*
 * Records a transition as its source state, event, target state and side effect, compared and
 * hashed field by field; every field may be null except toState.
 */
package com.walletconnect

class ValidTransition(
    override val fromState: Any?,
    val event: Any?,
    val toState: Any,
    val sideEffect: Any?
) : Transition() {

    override fun toString(): String {
        return "Valid(fromState=$fromState, event=$event, toState=$toState, sideEffect=$sideEffect)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidTransition) return false

        if (fromState != other.fromState) return false
        if (event != other.event) return false
        if (toState != other.toState) return false
        if (sideEffect != other.sideEffect) return false

        return true
    }

    /**
     * Example: if only toState is set, with hash h, the result is 31 * h, since each null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = fromState?.hashCode() ?: 0
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + toState.hashCode()
        result = 31 * result + (sideEffect?.hashCode() ?: 0)
        return result
    }
}
