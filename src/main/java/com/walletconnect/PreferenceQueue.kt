package com.walletconnect

import android.content.SharedPreferences
import java.util.ArrayDeque

/** A queue of strings kept in one preference, each item followed by the separator (AdapterRefreshTask case 0 writes it out). */
class PreferenceQueue(
    @JvmField val preferences: SharedPreferences,
    @JvmField val key: String,
    @JvmField val separator: String
) {
    @JvmField val items = ArrayDeque<String>()
}
