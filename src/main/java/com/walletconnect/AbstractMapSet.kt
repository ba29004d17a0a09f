package com.walletconnect

/**
 * Base class for a set view backed by a [KeyValueMap].
 */
abstract class AbstractMapSet(
    val map: KeyValueMap
) : MutableSet<Any?> {

    /**
     * Clearing the set clears the backing map and removes all its entries.
     */
    final override fun clear() {
        map.clear()
    }

    final override val size: Int
        get() = map.size

    final override fun isEmpty(): Boolean {
        return map.isEmpty()
    }
}
