package com.walletconnect

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** View binding of one option row (layout creation_module_layout_bottom_sheet_options_dialog_fragment_recyclerview_item). */
class BottomSheetOptionsItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val dividerIcon: View,
    @JvmField val iconView: AppCompatImageView,
    @JvmField val nextIcon: AppCompatImageView,
    @JvmField val textDescription: TextView,
    @JvmField val textTitle: TextView
)
