package com.walletconnect

/**
 * Iterates a map's entries and returns keys in mode 1, snapshot entries in mode 0 and values in
 * any other mode. All three modes throw IllegalStateException once the underlying iteration is
 * exhausted.
 */
class MapIterator<K, V>(
    map: KeyValueMap<K, V>,
    iterator: Iterator<MutableMap.MutableEntry<K, V>>,
    val mode: Int
) : MapEntryIterator(
    map, iterator
), MutableIterator<Any?> {

    override fun next(): Any? {
        return when (mode) {
            1 -> {
                // Keys and values are read from next before advancing. Entries advance first and
                // then require current, so the wrapper is built around the just-reached position.
                val entry = next ?: throw IllegalStateException()
                advance()
                entry.key
            }

            0 -> {
                advance()
                current ?: throw IllegalStateException()
                SnapshotMapEntry(this)
            }

            else -> {
                val entry = next ?: throw IllegalStateException()
                advance()
                entry.component2()
            }
        }
    }
}
