package com.walletconnect

import androidx.fragment.app.DialogFragment

/** What the media preview sheet (ImagePreviewDialogFragment) reports to the screen that opened it. */
interface PreviewCallbacks {
    /** The media at [mediaPath] was accepted: it goes on to the editor. */
    fun onPreviewAgain(mediaPath: String, dialog: DialogFragment)

    /** The preview was closed without using the media. */
    fun onPreviewClosed(dialog: DialogFragment)
}
