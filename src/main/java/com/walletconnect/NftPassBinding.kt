package com.walletconnect

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.ui.base.PriceLayout

/** View binding of layout/layout_fragment_nft_pass: the header, the cards, the price bar and the buy button. */
class NftPassBinding(
    val root: ConstraintLayout,
    val bottomStickyPriceLayout: ConstraintLayout,
    val buyNowView: CustomMaterialButton,
    val headerLayout: HeaderLayout,
    val priceView: PriceLayout,
    val recyclerView: RecyclerView
)
