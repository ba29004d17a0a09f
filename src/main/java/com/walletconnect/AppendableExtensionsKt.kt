/*
 * Appends element through transform when given; otherwise CharSequence (or null) and Char go
 * directly, and anything else goes through toString.
 */
package com.walletconnect

fun Appendable.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
