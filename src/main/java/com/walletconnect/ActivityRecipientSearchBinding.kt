package com.walletconnect

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/activity_recipient_search, the gift recipient search screen; the root is also parentView. */
class ActivityRecipientSearchBinding(
    val root: ConstraintLayout,
    val etSearch: CustomDrawableClickForEditText,
    val emptyRVSearchList: LinearLayout,
    val llBottomView: LinearLayout,
    val parentView: ConstraintLayout,
    val rvRecipientList: RecyclerView,
    val shimmerRecipientList: ShimmerFrameLayout,
    val tbRecipientSearch: Toolbar,
    val tvAddRecipient: CustomMaterialButton,
    val tvBottomSubText: TextView,
    val tvEmptySearchTitle: TextView,
    val tvRecentTitle: TextView,
    val tvSubtext: TextView,
    val vBottomSubtext: View
)
