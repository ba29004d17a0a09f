// Stand-in for com.google.android.play:app-update (InstallState), written for this project from its callers.
package com.google.android.play.core.install

/** Progress of an update install; installStatus() is one of InstallStatus. */
class InstallState(private val installStatus: Int) {
    fun installStatus(): Int = installStatus
}
