/*
 * Holds a SharedPreferences instance as a read-only property, with no other behavior.
 */
package com.walletconnect

import android.content.SharedPreferences

class SharedPreferencesWrapper constructor(
    val preferences: SharedPreferences
)
