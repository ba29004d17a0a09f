package io.vallazo.ui.item.preview.ui.seller

class HeaderBackAction(private val fragment: ItemPreviewV2SellerFragment): Function0<Unit> {
    override fun invoke() {
        // Goes through the activity's back handling rather than popping directly.
        goBack()
    }

    // Does nothing while the fragment is not attached to an activity
    private fun goBack() = fragment.activity?.onBackPressed()
}
