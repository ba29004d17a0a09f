// Stands in for part of img.ly's editor SDK, written from its caller (ImgLyIntent): once the
// editor's permissions are granted, starts the editor intent for a result; when they are denied,
// the editor does not start.
package com.walletconnect

import ly.img.android.pesdk.ui.activity.ImgLyIntent

class EditorStartPermissionCallback(
    private val host: PermissionHost,
    private val imgLyIntent: ImgLyIntent,
    private val requestCode: Int
) : PermissionCallback {
    override fun onPermissionsGranted() {
        host.startActivityForResult(imgLyIntent.intent, requestCode)
    }

    override fun onPermissionsDenied() {}
}
