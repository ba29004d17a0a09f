/*
 * Implements a map entry whose equality, hash and text depend on mode. Mode 0 follows the
 * Map.Entry contract by key and value, and any other mode falls back to identity behaviour from
 * Any.
 */
package com.walletconnect

open class MapEntry<K, V>(
    val mode: Int,
    final override val key: K,
    val entryValue: V
) : Map.Entry<K, V> {

    override val value: V
        get() = entryValue

    final override fun hashCode(): Int {
        return when (mode) {
            // A null key or value counts as hash 0. For example, key "a" with a null value hashes
            // to "a".hashCode().
            0 -> (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    final override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> other is Map.Entry<*, *> &&
                    other.key == key && other.value == value
            else -> super.equals(other)
        }
    }

    final override fun toString(): String {
        return when (mode) {
            0 -> "$key=$value"
            else -> super.toString()
        }
    }
}
