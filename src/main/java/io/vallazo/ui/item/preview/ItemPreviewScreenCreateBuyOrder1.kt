/*
 * Click handler that ignores the tapped view and starts buy order creation again with both
 * arguments null.
 */
package io.vallazo.ui.item.preview

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ItemPreviewScreenCreateBuyOrder1(
    private val screen: ItemPreviewScreen
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(it: View) {
        screen.createBuyOrder(null, null)
    }
}
