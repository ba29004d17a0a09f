/*
 * Cache key wrapping a Rect2; two holders are equal, and hash alike, when their rects are equal.
 */
package com.walletconnect

class RectHolder(val rect: Rect2) : CacheKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RectHolder) return false

        return rect == other.rect
    }

    override fun hashCode(): Int {
        return rect.hashCode()
    }
}
