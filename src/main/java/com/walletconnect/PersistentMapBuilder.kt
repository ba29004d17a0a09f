package com.walletconnect

class PersistentMapBuilder(map: PersistentMap) : PersistentHashMapBuilder<HashKey, AnimationStateHolder>(map) {

    var map2: PersistentMap = map

    // Reuses the last built map while the root node is unchanged.
    override fun build(): PersistentMap {
        val map = when {
            // This is an identity check: if no edit replaced the root since the last build, the
            // same instance is returned.
            map2.node === root -> {
                map2
            }
            else -> {
                ownership = LockObject()
                PersistentMap(root, size)
            }
        }
        map2 = map
        return map
    }
}
