/*
 * Live view of a map's values: size, contains and clear go straight to the map, and iteration uses
 * MapBuilderIterator.
 */
package com.walletconnect

internal class MapValuesCollection<K, V>(private val map: jp6<K, V>) : MutableCollectionBase<V>() {
    override val size: Int
        get() = map.size

    override fun clear() {
        map.clear()
    }

    override fun add(element: V): Boolean {
        // A value has no key to store it under, so adding always throws.
        throw UnsupportedOperationException()
    }

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return MapBuilderIterator(1, map)
    }
}
