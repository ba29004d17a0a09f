/*
 * Click handler that ignores the tapped view and creates a claim order again, using the trade
 * offer id and claim code it was given.
 */
package io.vallazo.ui.item.preview

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ItemPreviewScreenCreateClaimOrder1(
    private val screen: ItemPreviewScreen,
    private val tradeOfferId: String,
    private val claimCode: String
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(it: View) {
        screen.createClaimOrder(tradeOfferId, claimCode)
    }
}
