/*
 * Routes a view click to screen.downloadImage() on the held screen.
 */
package io.vallazo.ui.item.preview

import android.view.View

class DownloadImageClickListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(v: View) {
        screen.downloadImage()
    }
}
