package com.walletconnect

import android.os.Bundle

/**
 * Stand-in for HelperUtils' toBundle while HelperUtils is out of the build. Its receiver takes
 * null, so it doesn't clash with HelperUtils' own: where both are in the build, a call on a
 * non-null map resolves to HelperUtils'.
 */
fun Map<String, Any?>?.toBundle(): Bundle {
    val bundle = Bundle()

    // Null values match the nullable CharSequence branch. Values of any other type are dropped
    // without error.
    this!!.forEach { (key, value) ->
        when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Char -> bundle.putChar(key, value)
            is CharSequence? -> bundle.putCharSequence(key, value)
            is String -> bundle.putString(key, value)
        }
    }

    return bundle
}
