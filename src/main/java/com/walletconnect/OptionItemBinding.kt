package com.walletconnect

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** The views of layout creation_module_bottom_sheet_options_dialog_item: one option of a bottom sheet, its icon and title. */
class OptionItemBinding(
    private val rootLayout: LinearLayout,
    @JvmField val iconView: AppCompatImageView,
    @JvmField val textTitle: TextView,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout
}
