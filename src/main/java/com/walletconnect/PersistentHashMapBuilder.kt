/*
 * Mutable builder over a PersistentHashMap's trie. Each edit replaces root with the node returned
 * by the call and passes this builder along, so the call can report a previous value through
 * operationResult and change size through updateSize. build makes a new PersistentHashMap only if
 * root changed since the last build; otherwise it returns the same map. Hashes come from Kotlin's
 * hashCode, so a null key hashes to 0.
 */
package com.walletconnect

@Suppress("EqualsOrHashCode", "RedundantVisibilityModifier")
public class PersistentHashMapBuilder<K, V>(private var map : PersistentHashMap<K, V>) : MutableMapBase(),
    PersistentMapBuilder2 {

    /**
     * Replaced with a new LockObject each time build produces a new map.
     */
    internal var ownership = LockObject()
    internal var root = map.node
    /**
     * Incremented by every updateSize call, clear included.
     */
    internal var modCount = 0

    // Previous value reported back by the trie node during put and remove.
    internal var operationResult : Any? = null

    override var size : Int = map.size
        protected set

    override fun get(key : Any?) : Any? = root.g(key.hashCode(), 0, key)

    override fun remove(key : Any?) : Any? {
        // Reset first, so the result is null unless the node call sets it.
        operationResult = null
        // A null result from the node call falls back to TrieNode.e.
        root = root.n(key.hashCode(), key, 0, this) ?: TrieNode.e
        return operationResult
    }

    override fun remove(key : Any?, value : Any?) : Boolean {
        val oldSize = size
        root = root.o(key.hashCode(), key, value, 0, this) ?: TrieNode.e
        // True only if size changed during the call, which the node call reports through this
        // builder.
        return oldSize != size
    }

    internal fun updateSize(newSize : Int) {
        size = newSize
        modCount++
    }

    override fun build() : PersistentHashMap<K, V> {
        // Identity comparison: if no edit replaced root, the earlier map is reused as is.
        map = if (root !== map.node) {
            ownership = LockObject()
            PersistentHashMap(root, size)
        } else {
            map
        }
        return map
    }

    public override fun clear() {
        root = TrieNode.e
        updateSize(0)
    }

    // Mode 0 gives the entry view, mode 1 the key view.
    public override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = MapBuilderSetView<Any?, Any?>(
            0,
            this
        )

    public override fun containsKey(key : Any?) : Boolean {
        return root.d(key.hashCode(), 0, key)
    }

    public override val keys : MutableSet<Any?> get() = MapBuilderSetView<Any?, Any?>(1, this)

    public override fun put(key : Any?, value : Any?) : Any? {
        operationResult = null
        root = root.l(key.hashCode(), key, value, 0, this)
        return operationResult
    }

    public override fun putAll(from : Map<out Any?, Any?>) {
        // A builder argument is built first, so both kinds take the merge path below.
        val fromMap = from as? PersistentHashMap<Any?, Any?>
            ?: (from as? PersistentHashMapBuilder<*, *>)?.build()
        if (fromMap != null) {
            val mutatorRef = OverlapCounter()
            val oldSize = size
            root = root.m(
                fromMap.node,
                0,
                mutatorRef,
                this
            )
            // Example: size 5 and fromMap with 3 entries, with mutatorRef.count 1, gives 7.
            val newSize = oldSize + fromMap.size - mutatorRef.count
            if (oldSize != newSize) updateSize(newSize)
        } else {
            // Any other kind of map goes through the base class putAll.
            super.putAll(from)
        }
    }

    public override val values: MutableCollection<Any?>
        get() = MapValuesCollection(this)
}
