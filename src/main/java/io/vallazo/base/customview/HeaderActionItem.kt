package io.vallazo.base.customview

/** An icon that [HeaderLayout.addActionItems] shows in the header; [id] tells the click handler which. */
data class HeaderActionItem(val iconRes: Int, val id: Int)
