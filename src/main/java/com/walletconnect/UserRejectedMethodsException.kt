/*
 * An error with the fixed code 5002. Its equality, hash code and string form depend only on its
 * message, so two instances with the same message are equal.
 */
package com.walletconnect

class UserRejectedMethodsException(override val message: String) : ErrorWithCode() {
    override val code: Int = 5002

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRejectedMethodsException) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "UserRejectedMethods(message=$message)"
    }
}
