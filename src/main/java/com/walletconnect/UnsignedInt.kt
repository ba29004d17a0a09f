package com.walletconnect

// Unsigned 32-bit integer backed by an Int.
class UnsignedInt(@JvmField val raw: Int) : Comparable<UnsignedInt> {
    /**
     * Flipping the sign bit maps unsigned order onto signed order: raw -1 (0xFFFFFFFF) becomes
     * Int.MAX_VALUE, so it sorts above raw 1.
     */
    override fun compareTo(other: UnsignedInt): Int {
        // Flipping the sign bit turns the unsigned order into the signed one.
        return (raw xor Int.MIN_VALUE).compareTo(other.raw xor Int.MIN_VALUE)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UnsignedInt) return false
        return raw == other.raw
    }

    override fun hashCode(): Int = raw.hashCode()

    override fun toString(): String {
        // Prints the unsigned value, so raw -1 prints 4294967295.
        return raw.toUInt().toString()
    }

    companion object
}
