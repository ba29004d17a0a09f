package io.vallazo.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_layout_variation_selection_fragment (the variation results grid). */
class CreationModuleLayoutVariationSelectionFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val backIcon: AppCompatImageView,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val downloadButton: AppCompatImageView,
    @JvmField val header: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val selectAllIcon: AppCompatImageView,
    @JvmField val selectAllLayout: LinearLayout,
    @JvmField val selectAllTextview: TextView,
    @JvmField val selectedItemCountText: TextView
)
