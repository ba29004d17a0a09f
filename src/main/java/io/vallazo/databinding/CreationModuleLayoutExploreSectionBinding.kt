package io.vallazo.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/** Views of creation_module_layout_explore_section (the explore gallery of AI prompts). */
class CreationModuleLayoutExploreSectionBinding(
    @JvmField val root: LinearLayout,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val exploreRecyclerView: RecyclerView,
    @JvmField val toolbarText: TextView
)
