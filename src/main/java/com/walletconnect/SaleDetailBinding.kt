/*
 * Holds the found views of the sale card, so a binder can set price, available and total quantity,
 * the countdown, the passcodes link and the fee warning without looking them up; the quantity and
 * sale-end groups each come with their own layout and bottom divider.
 */
package com.walletconnect

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import io.vallazo.ui.base.PriceLayout

/**
 * View binding of layout/layout_nft_pass_recyclerview_dg_sale_detail_card, the sale card of an
 * item preview; timeLeftText is the sale-end countdown.
 */
class SaleDetailBinding(
    private val rootView: LinearLayout,
    val availableQuantity: TextView,
    val currentPriceHeader: TextView,
    val downloadPasscodes: TextView,
    val priceLayout: LinearLayout,
    val priceView: PriceLayout,
    val quantityBottomDivider: View,
    val quantityLayout: LinearLayout,
    val saleDetailHeading: TextView,
    val saleEndBottomDivider: View,
    val timeLeftText: TextView,
    val saleEndLayout: LinearLayout,
    val totalQuantity: TextView,
    val transactionFeeWarning: TextView
) : ViewBinding {
    /**
     * Typed as LinearLayout, so callers get the card's root without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
