/*
 * Stores a custom key and value through objects reached from the crashlytics field, and swallows a
 * rejected key unless the app is debuggable.
 */
package com.walletconnect

import android.content.pm.ApplicationInfo

class CrashlyticsLogger(val crashlytics: u33) {

    fun setCustomKey(key: String, value: String) {
        val controller = crashlytics.a.g
        try {
            (controller.d.d as oc2).e(key, value)
        } catch (e: IllegalArgumentException) {
            // With a null context the exception is always swallowed.
            val context = controller.a
            // Invalid keys only fail loudly in debuggable builds
            if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e
            }
        }
    }

}
