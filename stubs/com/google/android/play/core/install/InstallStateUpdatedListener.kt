// Stand-in for com.google.android.play:app-update (InstallStateUpdatedListener), written for this project from its callers.
package com.google.android.play.core.install

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
