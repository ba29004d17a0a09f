package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Click listener that triggers the airdrop code CSV download and share.
 */
internal class DownloadAirdropClickListener(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {

    /**
     * The clicked view is ignored. The model captured at construction decides what is downloaded.
     */
    override fun invoke(view: View) {
        fragment.downloadAirdropCodesAndShare(model)
    }
}
