/*
 * A read-only values collection over an hp6 map: contains and size go to the map, and iteration
 * goes through an EightChildNode over map.d.
 */
package com.walletconnect

internal class MapValuesView<K, V>(
    private val map: hp6<K, V>
) : AbstractCollection<V>() {
    override fun contains(element: V): Boolean = map.containsValue(element)
    override val size: Int get() = map.size
    override fun iterator(): Iterator<V> = EightChildNode(map.d, 2)
}
