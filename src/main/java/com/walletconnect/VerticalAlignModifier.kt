/*
 * Stores a vertical alignment as the cross-axis alignment in row and column parent data.
 */
package com.walletconnect

import androidx.compose.ui.Modifier

class VerticalAlignModifier(
    var vertical: Alignment.Vertical
) : Modifier.Node(), ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any? =
        ((parentData as? RowColumnParentData) ?: RowColumnParentData()).apply {
            crossAxisAlignment = CrossAxisAlignment.Vertical(vertical)
        }
}
