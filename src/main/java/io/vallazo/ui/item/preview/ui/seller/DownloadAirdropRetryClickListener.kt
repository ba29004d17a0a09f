package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Retry click listener for the download airdrop codes snackbar.
 */
internal class DownloadAirdropRetryClickListener(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {

    /**
     * Same call as DownloadAirdropClickListener, so a retry restarts the whole download for that
     * model.
     */
    override fun invoke(view: View) {
        fragment.downloadAirdropCodesAndShare(model)
    }
}
