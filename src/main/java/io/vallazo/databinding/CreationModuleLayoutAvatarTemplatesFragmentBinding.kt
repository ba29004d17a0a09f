package io.vallazo.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_layout_avatar_templates_fragment (the avatar template groups). */
class CreationModuleLayoutAvatarTemplatesFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val selectButton: CustomMaterialButton,
    @JvmField val templatesRecyclerView: RecyclerView,
    @JvmField val toolbarText: TextView
)
