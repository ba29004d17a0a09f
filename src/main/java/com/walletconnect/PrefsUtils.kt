package com.walletconnect

import android.content.SharedPreferences
import android.text.TextUtils

fun isPreferenceEmpty(preferences: SharedPreferences, key: String, defaultValue: String): Boolean {
    // The default is non-null, so a missing key gives defaultValue and the emptiness check runs on
    // that instead.
    val value = preferences.getString(key, defaultValue)!!
    return TextUtils.isEmpty(value)
}
