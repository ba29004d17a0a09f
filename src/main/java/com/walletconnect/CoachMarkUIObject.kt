package com.walletconnect

import android.view.View
import io.vallazo.base.customview.tooltip.CoachMarkPosition

/**
 * One coach mark step as a screen builds it: its view tag, the view it points at (looked up when
 * shown), its texts, how often it may show, the bubble's side, and the view to draw highlighted
 * (else the anchor). A root view makes the dialog wait for that view's queue first.
 */
class CoachMarkUIObject(
    val viewTag: String?,
    val anchorView: () -> View?,
    val title: String?,
    val description: String?,
    val viewLimit: Int?,
    val repeatAfter: Long?,
    val position: CoachMarkPosition?,
    val targetView: () -> View?,
    val bgRadius: Int = 0,
    val rootView: View? = null,
    val imageUrl: String? = null,
    val offsets: IntArray? = null
)
