/*
 * Forwards header back to the activity's back press; no-op without an activity.
 */
package io.vallazo.ui.item.preview.ui.buyer

class HeaderBackClickListener(
    private val fragment: ItemPreviewV2BuyerFragment
) : () -> Unit{
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
