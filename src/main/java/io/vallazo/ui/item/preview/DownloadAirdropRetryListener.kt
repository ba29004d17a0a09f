/*
 * Repeats screen.downloadAirdropCodesAndShare() when the no-internet snackbar helper invokes it.
 */
package io.vallazo.ui.item.preview

import android.view.View

class DownloadAirdropRetryListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(v: View) {
        screen.downloadAirdropCodesAndShare()
    }
}
