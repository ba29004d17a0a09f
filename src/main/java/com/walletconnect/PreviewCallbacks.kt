package com.walletconnect

/**
 * The parent of ImagePreviewDialogFragment (its parent fragment or activity): continue hands the
 * previewed media back, and a result carries it with its extras (the "source").
 */
interface PreviewCallbacks {
    fun onPreviewAgain(mediaPath: String, fragment: ImagePreviewDialogFragment)

    fun onResult(fragment: ImagePreviewDialogFragment, mediaPath: String, extras: Map<String, String?>)
}
