package com.walletconnect

/**
 * Memory cache that refuses any value whose measured size exceeds maxSize.
 */
class BoundedMemoryCache(
    val maxSize: Int
) {

    /**
     * Memory cache backing this store, created with [maxSize].
     */
    private val memoryCache = MemoryCache(maxSize)

    /**
     * Adds a [value] to the cache only if its size does not exceed [maxSize]; otherwise removes
     * the entry stored under [key].
     */
    fun put(value: Any, key: String) {
        if (
            MemoryUtils.sizeOf(value) > maxSize
        ) {
            // Dropping the key keeps an older value from still being served under it after an
            // oversized put.
            remove(key = key)
            return
        }
        memoryCache.cache.put(key, value)
    }

    /**
     * Removes the value associated with the [key] from the memory cache.
     */
    fun remove(key: String) = memoryCache.cache.remove(key)
}
