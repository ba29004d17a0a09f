package io.vallazo.ui.item.preview.ui.seller

/**
 * No-op airdrop CTA action.
 */
internal object NoOpAirdropCtaAction : () -> Unit {
    /**
     * Does nothing: no listForSale call and no event, unlike AirdropCtaTrackingHandler.
     */
    override fun invoke() {}
}
