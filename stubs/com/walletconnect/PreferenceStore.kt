// Stands in for part of img.ly's camera SDK, written from its callers (TaskRunnable2's HDR step): the store the camera keeps its settings in.
package com.walletconnect

import android.content.Context
import android.content.SharedPreferences

/** The camera's settings (such as HDR), kept in the application's shared preferences. */
object PreferenceStore {
    private var appContext: Context? = null

    /** Binds the store to [context]'s application; the camera screen does so when it starts. */
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** The camera's preferences; the camera screen must have started first. */
    val sharedPreferences: SharedPreferences
        get() = (appContext ?: throw IllegalStateException("The camera screen has not started"))
            .getSharedPreferences("imgly_camera", Context.MODE_PRIVATE)
}
