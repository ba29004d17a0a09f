/*
 * A ResultState holding an error message; equality, hashing and the Error(...) text of toString
 * all depend on that message alone.
 */
package com.walletconnect

public class ErrorResult2(
    val errorMessage: String
) : ResultState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult2) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int = errorMessage.hashCode()
    override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
