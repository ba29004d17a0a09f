/*
 * Wraps a nullable value with value equality: items with equal values, or both null, are equal and
 * hash alike.
 */
package com.walletconnect

class ValueItem(
    val value: Any?
) : ValueBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueItem) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString() = "Item($value)"
}
