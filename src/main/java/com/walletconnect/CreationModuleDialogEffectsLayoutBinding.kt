/*
 * Inflates the effects sheet layout and gathers its header, its cancel and save buttons and its
 * list into one binding. Callers create it through inflate and then read the fields directly.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_dialog_effects_layout: the effects sheet with its cancel and save buttons. */
class CreationModuleDialogEffectsLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val header: TextView,
    @JvmField val noButton: CustomMaterialButton,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val yesButton: CustomMaterialButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CreationModuleDialogEffectsLayoutBinding {
            // With no parent the root is inflated detached, so the caller must attach it, for
            // example as a dialog's content.
            val view = inflater.inflate(R.layout.creation_module_dialog_effects_layout, null, false)
            // The layout's root must be a LinearLayout and every id must be present; otherwise the
            // cast or a !! throws.
            return CreationModuleDialogEffectsLayoutBinding(
                view as LinearLayout,
                view.findViewById(R.id.header)!!,
                view.findViewById(R.id.no_button)!!,
                view.findViewById(R.id.recycler_view)!!,
                view.findViewById(R.id.yes_button)!!
            )
        }
    }
}
