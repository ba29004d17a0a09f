// Stands in for part of img.ly's editor SDK, written from its callers (GalleryButton): the posted step that starts the gallery button's load of the newest photo.
package com.walletconnect

import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton

/**
 * Starts [button]'s load task. With [GalleryButton.LOAD_FLAG_ONLY_IF_NO_LAST_IMAGE] it loads only
 * while the button shows no image; with [GalleryButton.LOAD_FLAG_IGNORE_LAST_IMAGE] always.
 */
class LastImageRunnable(private val button: GalleryButton, private val flag: Int) : Runnable {
    override fun run() {
        if (flag == GalleryButton.LOAD_FLAG_ONLY_IF_NO_LAST_IMAGE && button.drawable != null) return
        button.loadLastImage.start()
    }
}
