/*
 * Joins strings, or a string and an int, either into a finished String or into a StringBuilder
 * that the caller can keep appending to; JvmStatic lets Java call them without INSTANCE.
 */
package com.walletconnect

/**
 * String building helpers that several classes share: each joins its parts in argument order.
 */
object RemoteConfigPrefsHelper {
    /**
     * A null part comes out as the text null, here and in the appends below.
     */
    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): String = first + second + third

    @JvmStatic
    fun concatInt(text: String?, value: Int): String = text + value

    @JvmStatic
    fun concatPair(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic
    fun concatTriple(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()
}
