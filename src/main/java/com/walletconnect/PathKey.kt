package com.walletconnect

/**
 * Key wrapping a single [path]; two keys are equal when their paths are equal.
 */
internal class PathKey(val path: ContentPath) : CacheKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathKey) return false
        return path == other.path
    }

    /**
     * Consistent with equals: equal paths give equal hashes, as hash-based maps require.
     */
    override fun hashCode(): Int = path.hashCode()
}
