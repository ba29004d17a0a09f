package io.vallazo.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the earnings screen (layout activity_earning_transaction). */
class ActivityEarningTransactionBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val emptyRVList: LinearLayout,
    @JvmField val mainView: CoordinatorLayout,
    @JvmField val rvEarningList: RecyclerView,
    @JvmField val srlEarning: SwipeRefreshLayout,
    @JvmField val tbEarnings: Toolbar,
    @JvmField val tvCreate: CustomMaterialButton,
    @JvmField val tvEarningAmount: TextView,
    @JvmField val tvEarningTitle: TextView,
    @JvmField val tvEmptyTitle: TextView,
    @JvmField val tvWithdraw: CustomMaterialButton
)
