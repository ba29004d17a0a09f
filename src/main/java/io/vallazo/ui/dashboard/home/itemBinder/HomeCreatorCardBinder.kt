package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.CreatorAdapterData
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.HomeWidgetCreatorPresenterImpl
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.uw
import com.walletconnect.ViewUtils
import com.walletconnect.wc3
import com.walletconnect.yb8
import io.vallazo.R

/**
 * The creator row's taps go to actionHandler.
 */
class HomeCreatorCardBinder(actionHandler: HomeWidgetCreatorPresenterImpl, analyticsLogger: AnalyticsLogger) : BinderHost<wc3, CreatorAdapterData> {
    val creatorActionHandler: HomeWidgetCreatorPresenterImpl = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger
    override fun createViewHolder(parent: RecyclerView): wc3 =
        wc3.a(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: wc3, item: CreatorAdapterData) {
        val cardBinder = binding
        val cardItem = item
        cardBinder.k.text = cardItem.b
        if (cardItem.d) {
            ViewUtils.show(cardBinder.q)
            cardBinder.q.setOnClickListener(yb8(13, this, cardItem))
        } else {
            ViewUtils.hide(cardBinder.q)
        }
        // With cardItem.a set, only d.b changes here; the root keeps the margin and visibility
        // from its last bind.
        if (cardItem.a) {
            ViewUtils.show(cardBinder.d.b)
        } else {
            ViewUtils.hide(cardBinder.d.b)
            val data = cardItem.e
            // The margin is rewritten on every bind, with data or without, because recycled views
            // keep the previous value.
            if (data.size > 0) {
                val params =
                    cardBinder.a.layoutParams as RecyclerView.LayoutParams
                val topMargin = cardBinder.a.context.resources.getDimension(R.dimen.dp_20).toInt()
                params.setMargins(0, topMargin.toInt(), 0, 0)
                cardBinder.a.layoutParams = params
                cardBinder.a.requestLayout()
                ViewUtils.show(cardBinder.a)
                // Layout manager and decoration are added only with the first adapter;
                // addItemDecoration accumulates, so a second call would double the gap.
                if (cardBinder.b.adapter == null) {
                    cardBinder.b.layoutManager =
                        LinearLayoutManager(
                            cardBinder.a.context, LinearLayoutManager.HORIZONTAL, false
                        )
                    val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.a.context)
                    cardBinder.b.addItemDecoration(itemDecoration)
                    cardBinder.b.adapter = ItemListAdapter(
                        data,
                        uw(this, 1),
                        `HomeCreatorCardBinder$onBindViewHolder$3`(this, cardItem)
                    )
                } else {
                    (cardBinder.b.adapter as ItemListAdapter<Any, *>).apply {
                        // Later binds push the new list into the existing adapter; the cast throws
                        // if it is another type.
                        submitList(data)
                    }
                }
            } else {
                val params =
                    cardBinder.a.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, 0, 0, 0)
                cardBinder.a.layoutParams = params
                cardBinder.a.requestLayout()
                ViewUtils.hide(cardBinder.a)
            }
        }
    }
}
