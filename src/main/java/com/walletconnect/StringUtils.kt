/*
 * Static wrappers over Kotlin standard library string functions, so Java code can call them as
 * StringUtils.name; none keeps state, and each returns what the wrapped call returns.
 */
package com.walletconnect

/**
 * The string helpers the code calls by this name; each is the Kotlin standard library's own.
 */
object StringUtils {
    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()
    @JvmStatic fun isEmpty(text: CharSequence): Boolean = text.isEmpty()
    @JvmStatic fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
    /**
     * Compares whole strings, not prefixes: two nulls count as equal, and with ignoreCase ("Ab",
     * "aB", true) gives true.
     */
    @JvmStatic fun matches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
    /**
     * A negative count makes the standard repeat throw an IllegalArgumentException; zero gives an
     * empty result.
     */
    @JvmStatic fun repeat(count: Int, text: String): String = text.repeat(count)
    @JvmStatic fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
    @JvmStatic fun replaceToken(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
