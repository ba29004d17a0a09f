package io.vallazo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.card.MaterialCardView

/** View binding of an earning transaction's detail screen (layout activity_earning_transaction_detail). */
class ActivityEarningTransactionDetailBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val cvTransactionImage: MaterialCardView,
    @JvmField val divider: View,
    @JvmField val divider1: View,
    @JvmField val divider2: View,
    @JvmField val divider3: View,
    @JvmField val ivCopyOrderId: ImageView,
    @JvmField val ivTransaction: ImageView,
    @JvmField val nsvScroll: ScrollView,
    @JvmField val parentRelative: RelativeLayout,
    @JvmField val rlMainView: RelativeLayout,
    @JvmField val tbEarningDetail: Toolbar,
    @JvmField val tvItemName: TextView,
    @JvmField val tvPolygonScan: TextView,
    @JvmField val tvTransactionAmount: TextView,
    @JvmField val tvTransactionAmountTitle: TextView,
    @JvmField val tvTransactionBuyer: TextView,
    @JvmField val tvTransactionBuyerTitle: TextView,
    @JvmField val tvTransactionDate: TextView,
    @JvmField val tvTransactionDestination: TextView,
    @JvmField val tvTransactionDestinationTitle: TextView,
    @JvmField val tvTransactionFee: TextView,
    @JvmField val tvTransactionFeeTitle: TextView,
    @JvmField val tvTransactionMethod: TextView,
    @JvmField val tvTransactionMethodTitle: TextView,
    @JvmField val tvTransactionNarration: TextView,
    @JvmField val tvTransactionOrderId: TextView,
    @JvmField val tvTransactionOrderIdTitle: TextView,
    @JvmField val tvTransactionPrice: TextView,
    @JvmField val tvTransactionPriceTitle: TextView,
    @JvmField val tvTransactionQuery: TextView,
    @JvmField val tvTransactionStatus: TextView,
    @JvmField val tvTransactionType: TextView,
    @JvmField val tvTransactionTypeTitle: TextView
)
