package com.walletconnect

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_fragment_variation_input (the variation input screen); kind 0. */
class FragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val backIcon: AppCompatImageView,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val header: TextView,
    @JvmField val layerHeader: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val variationInputEditText: TextInputEditText,
    @JvmField val variationInputLayout: TextInputLayout,
    @JvmField val kind: Int
)
