// Stand-in for com.google.android.play:app-update (zza, the library's InstallState implementation),
// written for this project from BroadcastDispatcher's install-state case.
package com.google.android.play.core.install

fun zza(installStatus: Int, bytesDownloaded: Long, totalBytesToDownload: Long, installErrorCode: Int, packageName: String?): InstallState =
    InstallState(installStatus)
