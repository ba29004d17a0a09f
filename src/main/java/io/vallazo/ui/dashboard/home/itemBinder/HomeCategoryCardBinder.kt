package io.vallazo.ui.dashboard.home.itemBinder

import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import com.walletconnect.HomeWidgetRootItem
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.HomeWidgetCategoryPresenterImpl
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.uw
import com.walletconnect.ViewUtils
import com.walletconnect.wc3
import com.walletconnect.yb8
import io.vallazo.R

/**
 * The category row's taps go to actionHandler.
 */
class HomeCategoryCardBinder(actionHandler: HomeWidgetCategoryPresenterImpl, analyticsLogger: AnalyticsLogger) : BinderHost<wc3, HomeWidgetRootItem> {
    val categoryActionHandler: HomeWidgetCategoryPresenterImpl = actionHandler
    val analyticsLogger: AnalyticsLogger = analyticsLogger
    override fun createViewHolder(parent: RecyclerView): wc3 =
        wc3.a(LayoutInflater.from(parent.context), parent)

    override fun bindViewHolder(binding: wc3, rootItem: HomeWidgetRootItem) {
        val cardBinder = binding
        val cardItem = rootItem
        val data = cardItem.e
        // Both branches rewrite the top margin, since a recycled view keeps whatever margin its
        // previous bind set.
        if (data.isNotEmpty()) {
            val params = cardBinder.a.layoutParams as RecyclerView.LayoutParams
            // getDimension returns pixels for the current density; toInt() truncates, so 52.5f
            // becomes 52.
            val topMargin = cardBinder.a.context.resources.getDimension(R.dimen.dp_20).toInt()
            params.setMargins(0, topMargin.toInt(), 0, 0)
            cardBinder.a.layoutParams = params
            cardBinder.a.requestLayout()

            ViewUtils.show(cardBinder.a)
            cardBinder.k.text = cardItem.b
            if (cardItem.d) {
                ViewUtils.show(cardBinder.q)
                cardBinder.q.setOnClickListener(yb8(12, this, cardItem))
            } else {
                ViewUtils.hide(cardBinder.q)
            }
            // Set up once per view: addItemDecoration adds another decoration on every call, so
            // repeating it would stack the spacing.
            if (cardBinder.b.adapter == null) {
                cardBinder.b.layoutManager =
                    LinearLayoutManager(
                        cardBinder.a.context, LinearLayoutManager.HORIZONTAL, false
                    )
                val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, cardBinder.a.context)
                cardBinder.b.addItemDecoration(itemDecoration)
                cardBinder.b.adapter = ItemListAdapter(
                    data,
                    uw(this, 0),
                    `HomeCategoryCardBinder$onBindViewHolder$3`(this, cardItem)
                )
            } else {
                (cardBinder.b.adapter as ItemListAdapter<Any, *>).apply {
                    // Rebinds reuse the existing adapter; the cast throws ClassCastException if it
                    // is not a ItemListAdapter.
                    submitList(data)
                }
            }
        } else {
            val params = cardBinder.a.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
            cardBinder.a.layoutParams = params
            cardBinder.a.requestLayout()
            ViewUtils.hide(cardBinder.a)
        }
    }
}
