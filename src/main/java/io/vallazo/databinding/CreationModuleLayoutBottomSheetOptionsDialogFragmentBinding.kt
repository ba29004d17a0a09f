package io.vallazo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** View binding of the options bottom sheet (layout creation_module_layout_bottom_sheet_options_dialog_fragment). */
class CreationModuleLayoutBottomSheetOptionsDialogFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val divider: View,
    @JvmField val heading: TextView,
    @JvmField val recyclerView: RecyclerView
)
