/*
 * Click handler that ignores the tapped view and calls the screen's deListItem again.
 */
package io.vallazo.ui.item.preview

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ItemPreviewScreenDeListItem1(
    private val screen: ItemPreviewScreen
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(it: View) {
        screen.deListItem()
    }
}
