package com.walletconnect

import androidx.fragment.app.DialogFragment

/** What the media preview sheet (ImagePreviewDialogFragment) reports to the screen that opened it. */
interface PreviewCallbacks {
    /** The media at [path] was accepted and goes on to the editor; [extras] carry its "source" (upload or camera). */
    fun onResult(dialog: DialogFragment, path: String, extras: Map<String, String?>?)

    /** The same acceptance as the sheet's continue button reports it: the source comes from the sheet's arguments. */
    fun onPreviewAgain(mediaPath: String, dialog: DialogFragment) =
        onResult(dialog, mediaPath, mapOf("source" to dialog.arguments?.getString("source")))

    /** The preview was closed without using the media. */
    fun onPreviewClosed(dialog: DialogFragment)
}
