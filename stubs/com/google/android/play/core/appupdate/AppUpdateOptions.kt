// Stand-in for com.google.android.play:app-update (AppUpdateOptions), written for this project from its callers.
package com.google.android.play.core.appupdate

/** Which update flow to ask for: AppUpdateType.IMMEDIATE or FLEXIBLE. */
class AppUpdateOptions private constructor(private val appUpdateType: Int) {
    fun appUpdateType(): Int = appUpdateType

    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int): AppUpdateOptions = AppUpdateOptions(appUpdateType)
    }
}
