/*
 * Builds two bounded memory caches and two file caches lazily, each on its first request, and then
 * hands back the same instance on every later call. Each getter uses double-checked locking: a
 * cheap read of the volatile field, then a second check under that cache's own lock in the
 * companion object, so concurrent first callers create only one instance. The memory cache sizes
 * come from config.memoryCacheSize, raised to a floor of 5120 for the small cache and 20480 for
 * the large one. The file caches keep the directory passed on their first creation, and dir on
 * later calls is ignored.
 */
package com.walletconnect

import android.annotation.SuppressLint
import java.io.File
import kotlin.math.max

/**
 * Lazily creates and holds the in-memory caches and the file caches.
 */
internal class CacheManager(
    private val config: CacheConfig,
    private val logger: Logger?
) {

    /**
     * Volatile makes a write by one thread visible to the unlocked first check in other threads,
     * which the double-checked pattern needs.
     */
    @Volatile
    private var smallCache: BoundedMemoryCache? = null
    @Volatile
    private var largeCache: BoundedMemoryCache? = null
    @Volatile
    private var primaryFileCache: com.clevertap.android.sdk.utils.a? = null
    @Volatile
    private var secondaryFileCache: com.clevertap.android.sdk.utils.a? = null

    fun getOrCreateSmallCache(): BoundedMemoryCache {
        if (smallCache == null) {
            synchronized(smallCacheLock) {
                if (smallCache == null) {
                    // The size is computed only inside the lock, so the config is read once for
                    // each cache.
                    smallCache = BoundedMemoryCache(computeSmallCacheSize())
                }
            }
        }
        // The field is only ever set from null to a value and never cleared, so after the locked
        // block it is non-null.
        return smallCache!!
    }

    fun getOrCreateLargeCache(): BoundedMemoryCache {
        if (largeCache == null) {
            synchronized(largeCacheLock) {
                if (largeCache == null) {
                    largeCache = BoundedMemoryCache(computeLargeCacheSize())
                }
            }
        }
        return largeCache!!
    }

    /**
     * The dir argument matters only on the call that creates the cache; later calls return the
     * existing cache even if they pass a different dir.
     */
    fun getOrCreatePrimaryFileCache(dir: File): com.clevertap.android.sdk.utils.a {
        if (primaryFileCache == null) {
            synchronized(primaryFileCacheLock) {
                if (primaryFileCache == null) {
                    primaryFileCache =
                        com.clevertap.android.sdk.utils.a(dir, 5120, logger)
                }
            }
        }
        return primaryFileCache!!
    }

    fun getOrCreateSecondaryFileCache(dir: File): com.clevertap.android.sdk.utils.a {
        if (secondaryFileCache == null) {
            synchronized(secondaryFileCacheLock) {
                if (secondaryFileCache == null) {
                    secondaryFileCache =
                        com.clevertap.android.sdk.utils.a(dir, 5120, logger)
                }
            }
        }
        return secondaryFileCache!!
    }

    private fun computeSmallCacheSize(): Int {
        // lower bound on the cache size
        val size = max(config.memoryCacheSize, 5120L).toInt()
        logger?.verbose()
        // For example, a configured 3000 gives 5120, and a configured 8000 stays 8000.
        return size
    }

    private fun computeLargeCacheSize(): Int {
        // lower bound on the cache size
        val size = max(config.memoryCacheSize, 20480L).toInt()

        logger?.verbose()

        // For example, a configured 8000 gives 20480, and a configured 50000 stays 50000.
        return size
    }

    internal companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: CacheManager? = null

        /**
         * These locks live in the companion object, so every CacheManager shares them, and two
         * managers creating the same kind of cache take turns.
         */
        private val largeCacheLock = Any()
        private val smallCacheLock = Any()
        private val primaryFileCacheLock = Any()
        private val secondaryFileCacheLock = Any()
    }
}
