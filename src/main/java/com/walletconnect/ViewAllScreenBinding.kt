package com.walletconnect

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.HeaderLayout

/**
 * The binding shared by the "view all" screens: fragment_home_view_all (kind 0) and
 * fragment_unused_benefits_view_all (kind 1): header, loader and the list.
 */
class ViewAllScreenBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val header: HeaderLayout,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val kind: Int,
)
