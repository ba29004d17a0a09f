/*
 * Immutable hash map whose lookups and updates go through a MapOwnership node tree, starting at
 * level 0 with the key's hashCode. The size is stored next to the root rather than counted.
 */
package com.walletconnect

@Suppress("UNCHECKED_CAST")
internal open class PersistentHashMap<K, V>(
    internal val node: MapOwnership,
    override val size: Int
) : AbstractMap<K, V>(), PersistentMap2<K, V> {

    /**
     * entries and keys both use MapView over this map, told apart by the flag 0 or 1.
     */
    override val entries: Set<Map.Entry<K, V>>
        get() = MapView(this, 0)
    override val keys: Set<K>
        get() = MapView(this, 1)
    override fun builder(): PersistentHashMapBuilder<K, V> {
        return PersistentHashMapBuilder(this)
    }

    override fun containsKey(key: K): Boolean = node.containsKey(key.hashCode(), 0, key)

    override fun get(key: K): V? {
        return node.get(key.hashCode(), 0, key) as V?
    }

    /**
     * Returns this map unchanged when the node update returns null. Otherwise it wraps the new
     * root and adds sizeDelta, so size 3 with a delta of 1 gives 4.
     */
    fun put(key: K, updater: EntryUpdater): PersistentHashMap<K, V> {
        val letResult = node.update(key, key.hashCode(), 0, updater)
        if (letResult == null) return this
        return PersistentHashMap(letResult.node as MapOwnership, size + letResult.sizeDelta)
    }

    override val values: Collection<V>
        get() = MapValuesView(this)

    companion object {
        // Shared empty instance with an empty root and size 0.
        val EMPTY: PersistentHashMap<Any?, Any?> = PersistentHashMap<Any?, Any?>(MapOwnership.EMPTY, 0)
    }
}
