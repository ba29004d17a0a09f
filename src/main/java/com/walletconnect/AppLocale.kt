/*
 * Wraps a platform locale so that it behaves as a value keyed by its language tag. Equality,
 * hashing and text form all go through getLanguageTag, so two locales with the same tag compare
 * equal.
 */
package com.walletconnect

class AppLocale(val platformLocale: LocaleWrapper) {
    companion object {
        @JvmField
        val defaultInstance = SessionManager2()
    }

    fun getLanguageTag(): String {
        return platformLocale.javaLocale.toLanguageTag()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true
        return getLanguageTag() == other.getLanguageTag()
    }

    override fun hashCode(): Int = getLanguageTag().hashCode()

    override fun toString(): String = getLanguageTag()

}
