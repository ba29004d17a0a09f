package com.walletconnect

import android.content.SharedPreferences
import android.text.TextUtils

fun isPreferenceEmpty(preferences: SharedPreferences, key: String, defaultValue: String): Boolean {
    // The default is non-null, so a missing key gives defaultValue and the emptiness check runs on
    // that instead.
    val value = preferences.getString(key, defaultValue)!!
    return TextUtils.isEmpty(value)
}

object PrefsUtils {
    /** Sets the dialog's layout and returns its view viewId; throws if the layout has none. */
    fun inflateView(dialog: android.app.Dialog, layoutId: Int, viewId: Int): android.view.View {
        dialog.setContentView(layoutId)
        return dialog.findViewById<android.view.View>(viewId)!!
    }
}
