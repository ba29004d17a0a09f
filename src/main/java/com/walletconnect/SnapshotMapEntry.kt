/*
 * Wraps the iterator's current entry so callers can change its value through the map. The key and
 * the starting value are captured when the entry is made.
 */
package com.walletconnect

import java.util.ConcurrentModificationException

class SnapshotMapEntry<K, V>(
    @JvmField val owner: MapIterator<K, V>,
) : MutableMap.MutableEntry<K, V>, ImmutableEntryMarker {
    override val key: K = owner.current!!.key
    override val value: V
        get() = entryValue
    var entryValue: V = owner.current!!.value

    override fun setValue(newValue: V): V {
        // A write throws ConcurrentModificationException if the map's count no longer matches the
        // count the iterator expects.
        if (owner.map.snapshot().modCount != owner.expectedModCount) {
            throw ConcurrentModificationException()
        }
        val oldValue = value
        owner.map[key] = newValue
        entryValue = newValue
        return oldValue
    }
}
