/*
 * Shows a home-screen row with a title, an optional "view all" link and a horizontal list built
 * from the row item's data, or hides the row when that data is empty. createViewHolder inflates
 * the row binding from the parent's context, and bindViewHolder then sets the row's margin,
 * visibility and inner RecyclerView. The inner list's layout manager and spacing decoration are
 * set only while the view has no adapter. Every bind that has data installs a new ItemListAdapter
 * built from this binder and the current item.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.HomeWidgetRowBinding
import com.walletconnect.UiActionDispatcher
import com.walletconnect.SwitchClickListener
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.HomeWidgetRootItem
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.HomeWidgetCategoryPresenterImpl
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import io.vallazo.R
import com.walletconnect.uw

/**
 * The category row's taps go to actionHandler.
 */
class HomeCategoryCardBinder(actionHandler: HomeWidgetCategoryPresenterImpl, analyticsLogger: AnalyticsLogger) : BinderHost<HomeWidgetRowBinding, HomeWidgetRootItem> {
    val categoryActionHandler: HomeWidgetCategoryPresenterImpl = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger
    override fun createViewHolder(parent: RecyclerView): HomeWidgetRowBinding =
        HomeWidgetRowBinding.inflate(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: HomeWidgetRowBinding, rootItem: HomeWidgetRootItem) {
        val cardBinder = binding
        val cardItem = rootItem
        val data = cardItem.data
        // A non-empty list gets a 20dp top margin and is shown; an empty one collapses to zero
        // margins and is hidden.
        if (data.isNotEmpty()) {
            val params = cardBinder.root.layoutParams as RecyclerView.LayoutParams
            // getDimension returns pixels as a float, and toInt truncates it, so 52.5 px becomes a
            // 52 px margin.
            val topMargin = cardBinder.root.context.resources.getDimension(R.dimen.dp_20).toInt()
            params.setMargins(0, topMargin.toInt(), 0, 0)
            // The params are assigned back and layout is requested so the new margin takes effect
            // on a view that may already be laid out.
            cardBinder.root.layoutParams = params
            cardBinder.root.requestLayout()

            ViewUtils.show(cardBinder.root)
            cardBinder.tvTitle.text = cardItem.title
            if (cardItem.showViewAll) {
                ViewUtils.show(cardBinder.tvViewAll)
                // The listener is built with the current item, so each bind replaces the one left
                // from an earlier item on this recycled view.
                cardBinder.tvViewAll.setOnClickListener(SwitchClickListener(12, this, cardItem))
            } else {
                ViewUtils.hide(cardBinder.tvViewAll)
            }
            // addItemDecoration adds another decoration on every call, so setting up only while
            // the adapter is null keeps a recycled view from stacking extra spacing.
            if (cardBinder.rvWidget.adapter == null) {
                cardBinder.rvWidget.layoutManager =
                    LinearLayoutManager(
                        cardBinder.root.context, LinearLayoutManager.HORIZONTAL, false
                    )
                val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.root.context)
                cardBinder.rvWidget.addItemDecoration(itemDecoration)
                cardBinder.rvWidget.adapter = ItemListAdapter(
                    data,
                    uw(this, 0),
                    HomeCategoryCardBinderOnBindViewHolder3(this, cardItem) as (Any, Int) -> Unit
                )
            } else {
                // Rebinds replace the adapter so taps carry this row's item.
                cardBinder.rvWidget.adapter = ItemListAdapter(
                    data,
                    uw(this, 0),
                    HomeCategoryCardBinderOnBindViewHolder3(this, cardItem) as (Any, Int) -> Unit
                )
            }
        } else {
            // Zeroing the margins as well as hiding means the hidden row carries no leftover 20dp
            // gap from an earlier bind.
            val params = cardBinder.root.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
            cardBinder.root.layoutParams = params
            cardBinder.root.requestLayout()
            ViewUtils.hide(cardBinder.root)
        }
    }
}
