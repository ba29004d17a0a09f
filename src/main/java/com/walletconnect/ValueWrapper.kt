/*
 * Holds one value and prints it as Value(value=...) instead of the data-class default.
 */
package com.walletconnect

data class ValueWrapper<out T>(val value: T) : ValueHolder<T> {
    override fun toString(): String = "Value(value=$value)"
}
