package io.vallazo.ui.item.preview.ui.seller

/**
 * No-op sell CTA action.
 */
internal object NoOpSellCtaAction : () -> Unit {
    /**
     * Tapping does nothing: no listForSale call and no analytics event.
     */
    override fun invoke() {}
}
