/*
 * Shows the creator row in one of three states, chosen from isLoading and then data. While
 * loading, the root and creatorsLoader are shown. Non-empty data shows the horizontal list with a
 * 20dp top margin, and empty data hides the row with zero margins. The inner adapter is created
 * once per view and then reused: later binds only pass it the new list through submitList. Its
 * click callback keeps the item it was built with on that first bind.
 */
package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.HomeWidgetRowBinding
import com.walletconnect.UiActionDispatcher
import com.walletconnect.SwitchClickListener
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.CreatorAdapterData
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.HomeWidgetCreatorPresenterImpl
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import io.vallazo.R
import com.walletconnect.uw

/**
 * The creator row's taps go to actionHandler.
 */
class HomeCreatorCardBinder(actionHandler: HomeWidgetCreatorPresenterImpl, analyticsLogger: AnalyticsLogger) : BinderHost<HomeWidgetRowBinding, CreatorAdapterData> {
    val creatorActionHandler: HomeWidgetCreatorPresenterImpl = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger
    override fun createViewHolder(parent: RecyclerView): HomeWidgetRowBinding =
        HomeWidgetRowBinding.inflate(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: HomeWidgetRowBinding, item: CreatorAdapterData) {
        val cardBinder = binding
        val cardItem = item
        // The title and "view all" are set before the loading check, so they apply in all three
        // states.
        cardBinder.tvTitle.text = cardItem.title
        if (cardItem.showViewAll) {
            ViewUtils.show(cardBinder.tvViewAll)
            // Each bind attaches a new listener built with this item, replacing the previous one.
            cardBinder.tvViewAll.setOnClickListener(SwitchClickListener(13, this, cardItem))
        } else {
            ViewUtils.hide(cardBinder.tvViewAll)
        }
        // With cardItem.a set, creatorsLoader and the root are shown; the root keeps the margin
        // from its last bind.
        if (cardItem.isLoading) {
            ViewUtils.show(cardBinder.root)
            ViewUtils.show(cardBinder.creatorsLoader)
        } else {
            // Once loading ends, the loader is hidden first, and the data size then picks between
            // showing and hiding the row.
            ViewUtils.hide(cardBinder.creatorsLoader)
            val data = cardItem.data
            if (data.size > 0) {
                val params =
                    cardBinder.root.layoutParams as RecyclerView.LayoutParams
                // The dimension is truncated to whole pixels, so 52.5 px gives a 52 px margin.
                val topMargin = cardBinder.root.context.resources.getDimension(R.dimen.dp_20).toInt()
                params.setMargins(0, topMargin.toInt(), 0, 0)
                cardBinder.root.layoutParams = params
                cardBinder.root.requestLayout()
                ViewUtils.show(cardBinder.root)
                // The layout manager and decoration are set only on the first bind of this view,
                // because every addItemDecoration call adds another spacing decoration.
                if (cardBinder.rvWidget.adapter == null) {
                    cardBinder.rvWidget.layoutManager =
                        LinearLayoutManager(
                            cardBinder.root.context, LinearLayoutManager.HORIZONTAL, false
                        )
                    val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.root.context)
                    cardBinder.rvWidget.addItemDecoration(itemDecoration)
                    cardBinder.rvWidget.adapter = ItemListAdapter(
                        data,
                        uw(this, 1),
                        HomeCreatorCardBinderOnBindViewHolder3(this, cardItem) as (Any, Int) -> Unit
                    )
                } else {
                    (cardBinder.rvWidget.adapter as ItemListAdapter<Any, *>).apply {
                        submitList(data)
                    }
                }
            } else {
                // With loading over and no creators, the margins are zeroed before hiding, so no
                // 20dp gap is left from an earlier bind.
                val params =
                    cardBinder.root.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, 0, 0, 0)
                cardBinder.root.layoutParams = params
                cardBinder.root.requestLayout()
                ViewUtils.hide(cardBinder.root)
            }
        }
    }
}
