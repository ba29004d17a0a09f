package com.walletconnect

/**
 * Wraps a function as a LiveDataObserver whose equality and hash code come from that function, so
 * two wrappers match when the other is also a FunctionAdapter returning an equal function.
 */
class FunctionDelegate(@JvmField val function: Function1<*, *>): LiveDataObserver<Any?>, FunctionAdapter {
    override fun getFunction(): BaseFunction {
        return function as BaseFunction
    }

    override fun equals(other: Any?): Boolean {
        if (other is LiveDataObserver<*>) {
            if (other is FunctionAdapter) {
                val otherFunction = other.getFunction()
                if (function == otherFunction) {
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
