package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.ItemCardAdapterData2
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.cz3
import com.walletconnect.AnalyticsLogger
import com.walletconnect.re4
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.te4
import com.walletconnect.ViewUtils
import com.walletconnect.wc3
import com.walletconnect.we4
import io.vallazo.R

/**
 * actionHandler is stored as a te4, which compiles only because cz3 is a te4.
 */
class ItemCardBinder(actionHandler: cz3, analyticsLogger: AnalyticsLogger) : BinderHost<wc3, ItemCardAdapterData2> {
    val itemActionHandler: te4 = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger

    override fun createViewHolder(parent: RecyclerView): wc3 =
        wc3.a(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: wc3, rootItem: ItemCardAdapterData2) {
        val cardBinder = binding
        val cardItem = rootItem
        cardBinder.k.text = cardItem.b
        if (cardItem.d) {
            ViewUtils.show(cardBinder.q)
            cardBinder.q.setOnClickListener(re4(this, cardItem, 0))
        } else {
            ViewUtils.hide(cardBinder.q)
        }
        if (cardItem.a) {
            ViewUtils.show(cardBinder.e.b)
        } else {
            ViewUtils.hide(cardBinder.e.b)
            val items = cardItem.f
            // Both branches set the margin so a recycled view never keeps one from an earlier
            // item.
            when {
                items.isNotEmpty() -> {
                    val params = cardBinder.a.layoutParams as RecyclerView.LayoutParams
                    // getDimension gives density-scaled pixels, truncated by toInt(), so 52.5f
                    // becomes 52.
                    val topMargin = cardBinder.a.context.resources.getDimension(R.dimen.dp_20).toInt()
                    params.setMargins(0, topMargin.toInt(), 0, 0)
                    cardBinder.a.layoutParams = params
                    cardBinder.a.requestLayout()

                    ViewUtils.show(cardBinder.a)
                    cardBinder.k.text = cardItem.b
                    if (cardItem.d) {
                        ViewUtils.show(cardBinder.q)
                        cardBinder.q.setOnClickListener(re4(this, cardItem, 1))
                    } else {
                        ViewUtils.hide(cardBinder.q)
                    }
                    // Runs once per view because addItemDecoration adds a further decoration on
                    // each call.
                    if (cardBinder.b.adapter == null) {
                        cardBinder.b.layoutManager =
                            LinearLayoutManager(
                                cardBinder.a.context, LinearLayoutManager.HORIZONTAL, false
                            )
                        val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.a.context)
                        cardBinder.b.addItemDecoration(itemDecoration)
                        cardBinder.b.adapter = ItemListAdapter(
                            items,
                            we4(this, cardItem, 0),
                            `ItemCardBinder$onBindViewHolder$4`(this, cardItem)
                        )
                    } else {
                        (cardBinder.b.adapter as ItemListAdapter<Any, *>).apply {
                            // Rebinds pass the new list to the existing adapter; the cast throws
                            // if the adapter is not a ItemListAdapter.
                            submitList(items)
                        }
                    }
                }
                else -> {
                    val params = cardBinder.a.layoutParams as RecyclerView.LayoutParams
                    // setMargins takes pixels, so -80 is not scaled by density, unlike the dp_20
                    // margin; a negative top margin pulls the view up over the space above it.
                    params.setMargins(0, -80, 0, 0)
                    cardBinder.a.layoutParams = params
                    cardBinder.a.requestLayout()
                    ViewUtils.hide(cardBinder.a)
                }
            }
        }
    }
}
