/*
 * Starts the GetAccessWebView activity from the seller preview fragment's context whenever this
 * no-argument callback is invoked.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.Intent
import io.vallazo.ui.dashboard.more.GetAccessWebView

/**
 * Launches the access webview.
 */
internal class AddRewardAccessAction(
    private val fragment: ItemPreviewV2SellerFragment
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(fragment.context, GetAccessWebView::class.java)
        fragment.startActivity(intent)
    }
}
