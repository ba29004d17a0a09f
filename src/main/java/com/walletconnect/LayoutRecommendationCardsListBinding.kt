package com.walletconnect

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout layout_recommendation_cards_list_recyclerview: a titled row of recommended items with its view-all link. */
class LayoutRecommendationCardsListBinding(
    private val rootLayout: LinearLayout,
    @JvmField val categoryLabel: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val viewAllText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout
}
