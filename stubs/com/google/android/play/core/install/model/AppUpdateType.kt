// Stand-in for com.google.android.play:app-update (AppUpdateType), written for this project from its callers.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
