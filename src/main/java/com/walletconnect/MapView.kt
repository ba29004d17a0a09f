/*
 * Presents a PersistentHashMap's entries or keys as a set, iterating from the map's root node.
 */
package com.walletconnect

// kind 0 views the map's entries, any other kind views its keys
class MapView(private val map: PersistentHashMap<Any, Any>, private val kind: Int) : BaseSet(), EntrySetIterable {
    override fun iterator(): Iterator<Any> = when (kind) {
        0 -> EightChildNode(map.node, 0)
        else -> EightChildNode(map.node, 1)
    }

    override fun contains(element: Any): Boolean = when (kind) {
        0 -> {
            // A null lookup can mean either an absent key or a key mapped to null, so containsKey
            // settles it. An entry (k, null) matches only if k is present.
            element is Map.Entry<*, *> && run {
                val value = map[element.key]
                if (value != null) {
                    value == element.value
                } else {
                    element.value == null && map.containsKey(element.key)
                }
            }
        }
        else -> map.containsKey(element)
    }

    /**
     * Both kinds report the map's size, since each key has exactly one entry.
     */
    override fun getSize(): Int = when (kind) {
        0 -> map.size
        else -> map.size
    }
}
