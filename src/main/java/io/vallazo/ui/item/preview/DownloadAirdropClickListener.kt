/*
 * Routes a view click to screen.downloadAirdropCodesAndShare() on the held screen.
 */
package io.vallazo.ui.item.preview

import android.view.View

class DownloadAirdropClickListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(view: View) {
        screen.downloadAirdropCodesAndShare()
    }
}
