/*
 * Wraps a Short read as an unsigned 0..65535 value.
 */
package com.walletconnect

class UnsignedShort(val value: Short) : Comparable<UnsignedShort> {
    /**
     * Masking with 0xffff orders unsigned: Short -1 compares as 65535, above 1.
     */
    override fun compareTo(other: UnsignedShort): Int =
        (value.toInt() and 0xffff).compareTo(other.value.toInt() and 0xffff)
    override fun equals(other: Any?): Boolean = (other is UnsignedShort) && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = (value.toInt() and 0xffff).toString()

    companion object
}
