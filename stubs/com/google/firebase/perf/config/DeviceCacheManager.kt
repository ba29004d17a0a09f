// Stand-in for com.google.firebase:firebase-perf (DeviceCacheManager), written for this project from its callers: the
// shared preferences that cache the Performance settings on the device, set once a context is known.
package com.google.firebase.perf.config

import android.content.SharedPreferences

class DeviceCacheManager {
    @JvmField
    var sharedPreferences: SharedPreferences? = null
}
