package com.walletconnect

import android.graphics.Bitmap
import java.util.TreeMap
import kotlin.math.abs

internal class BitmapTreeCache {
    val entries = TreeMap<Number, CachedBitmap>()

    operator fun set(time: Long, bitmap: Bitmap?) {
        // If an entry was already stored at this time, recycle() is called on it.
        entries.put(time, CachedBitmap(bitmap))?.recycle()

        // Trim the cache once it grows past its capacity
        if (entries.size > INITIAL_CAPACITY) {
            // For example, 1,003 entries gives numToDelete 3.
            var numToDelete = entries.size - INITIAL_CAPACITY

            // Create a map and sort the cached elements by atime
            val accessEntries = TreeMap<Long, Number>()
            val directAccessEntries = mutableListOf<Number>()

            entries.forEach { entry ->
                val atime = entry.value.accessTime

                if (atime > 0) {
                    accessEntries[atime] = entry.key
                } else {
                    // Entries without an access time
                    directAccessEntries.add(entry.key)
                }
            }

            // Remove all entries without an access time
            directAccessEntries.forEach { key ->
                entries.remove(key)
                // This can go below zero when there are more unaccessed entries than the excess.
                // In that case nothing is evicted by atime.
                numToDelete--
            }

            // If we still need to delete entries, remove as many as required by atime
            if (numToDelete > 0) {
                (0 until numToDelete).forEach { _ ->
                    val oldestEntryKey = accessEntries.pollFirstEntry()?.value
                    oldestEntryKey?.let { entries.remove(it) }
                }
            }
        }
    }

    /**
     * Returns null when no key is at or below time, or when recycle() yields null.
     */
    fun findFloor(time: Number): Entry? = entries.floorEntry(time)?.let { entry ->
        entry.value.recycle()?.let { Entry(1, entry.key, it) }
    }

    fun fromTime(time: Long): Entry? {
        val floor = entries.floorKey(time)
        // higherKey excludes time itself. With no key above it, ceiling falls back to floor.
        val ceiling = entries.higherKey(time) ?: floor

        return when {
            floor == null -> ceiling?.let { findFloor(ceiling) }
            // Ties go to the ceiling. For keys 10 and 20 and time 15, the result is 20.
            abs(floor.toDouble() - time) < abs(ceiling.toDouble() - time) -> floor.let { findFloor(floor) }
            else -> ceiling.let { findFloor(ceiling) }
        }
    }

    companion object {
        private const val INITIAL_CAPACITY = 1000
    }
}
