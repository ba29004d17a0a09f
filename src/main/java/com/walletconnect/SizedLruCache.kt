/*
 * LRU cache whose behaviour depends on i. Mode 0 weighs entries by CacheSizes.byteSize and never
 * creates missing values. Other modes count each entry as 1 and close SqliteStatementWrapper
 * values when they are evicted.
 */
package com.walletconnect

import android.util.LruCache

internal class SizedLruCache(
    size: Int,
    private val i: Int,
) : LruCache<Any, Any>(size) {
    override fun create(key: Any): Any? {
        return when (i) {
            0 -> null
            else -> super.create(key)
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        when (i) {
            0 -> return
            else -> {
                val statement = oldValue as SqliteStatementWrapper
                // Only eviction closes the statement; a statement that is replaced or removed
                // explicitly stays open.
                if (evicted) {
                    statement.close()
                }
            }
        }
    }

    override fun sizeOf(key: Any, value: Any): Int {
        return when (i) {
            0 -> CacheSizes.byteSize(value)
            else -> super.sizeOf(key, value)
        }
    }
}
