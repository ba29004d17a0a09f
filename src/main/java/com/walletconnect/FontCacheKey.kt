/*
 * Key whose equality and hash rest only on loaderKey; a null loaderKey hashes to 0.
 */
package com.walletconnect

internal class FontCacheKey {
    val loaderKey: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontCacheKey) return false
        return loaderKey == other.loaderKey
    }

    override fun hashCode(): Int = loaderKey?.hashCode() ?: 0

    override fun toString(): String = "Key(font=null, loaderKey=$loaderKey)"
}
