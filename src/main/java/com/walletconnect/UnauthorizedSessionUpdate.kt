/*
 * Error with code 3003 and a fixed message; equals and hashCode use only sequence, always
 * "SESSION", so every instance equals every other.
 */
package com.walletconnect

class UnauthorizedSessionUpdate : ErrorWithCode() {
    val sequence: String = "SESSION"
    override val message: String = "Unauthorized update SESSION namespace request"
    override val code: Int = 3003

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnauthorizedSessionUpdate) return false
        return sequence == other.sequence
    }

    override fun hashCode(): Int = sequence.hashCode()

    override fun toString(): String = "UpdateRequest(sequence=$sequence)"
}
