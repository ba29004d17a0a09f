package io.vallazo.databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of the options sheet (layout creation_module_bottom_sheet_options_dialog). */
class CreationModuleBottomSheetOptionsDialogBinding(
    @JvmField val root: LinearLayout,
    @JvmField val recyclerView: RecyclerView
)
