/*
 * Inflates cancel_ai_gen_dialog with no parent and wraps its root and four child views. A missing
 * id fails at once through the non-null assertions rather than later, when the view is used.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** Views of cancel_ai_gen_dialog: the leave-without-saving question with its no and yes buttons. */
class CancelAiGenDialogBinding(
    @JvmField val root: LinearLayout,
    @JvmField val headerText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val noButton: CustomMaterialButton,
    @JvmField val yesButton: CustomMaterialButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CancelAiGenDialogBinding {
            val view = inflater.inflate(R.layout.cancel_ai_gen_dialog, null, false)
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return CancelAiGenDialogBinding(
                view as LinearLayout,
                view.findViewById(R.id.header_text)!!,
                view.findViewById(R.id.description_text)!!,
                view.findViewById(R.id.no_button)!!,
                view.findViewById(R.id.yes_button)!!
            )
        }
    }
}
