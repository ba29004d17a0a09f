// Stand-in for com.google.android.play:app-update (AppUpdateInfo), written for this project from its callers.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

/** What the store says about an update of packageName; the stand-in only ever says there is none. */
class AppUpdateInfo internal constructor(
    private val packageName: String,
    private val updateAvailability: Int,
) {
    fun packageName(): String = packageName

    fun updateAvailability(): Int = updateAvailability

    /** A flow of the given type can start only when an update is available. */
    @Suppress("UNUSED_PARAMETER")
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean =
        updateAvailability == UpdateAvailability.UPDATE_AVAILABLE

    fun isUpdateTypeAllowed(options: AppUpdateOptions): Boolean = isUpdateTypeAllowed(options.appUpdateType())
}
