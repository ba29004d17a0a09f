package io.vallazo.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the purchases screen (layout activity_purchase). */
class ActivityPurchaseBinding(
    @JvmField val root: SwipeRefreshLayout,
    @JvmField val emptyRVList: LinearLayout,
    @JvmField val mainView: SwipeRefreshLayout,
    @JvmField val rvSpendsList: RecyclerView,
    @JvmField val tbPurchase: Toolbar,
    @JvmField val tvEmptyTitle: TextView,
    @JvmField val tvExplore: CustomMaterialButton
)
