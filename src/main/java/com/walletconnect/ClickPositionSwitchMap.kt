package com.walletconnect

import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition

/** The switch map of the mobile login's search field: a tap on the right drawable (the clear icon) maps to 1. */
object ClickPositionSwitchMap {
    @JvmField
    val drawablePositionMap = IntArray(DrawablePosition.values().size).also { it[DrawablePosition.RIGHT.ordinal] = 1 }
}

/** The same switch map for the bulk-buy sheet's country search field. */
object ClickPositionSwitchMapAlt {
    @JvmField
    val drawablePositionMap = IntArray(DrawablePosition.values().size).also { it[DrawablePosition.RIGHT.ordinal] = 1 }
}
