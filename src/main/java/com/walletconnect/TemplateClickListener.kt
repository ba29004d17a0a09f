/*
 * A click listener that passes its stored Templates to the callback, whichever view was clicked.
 */
package com.walletconnect

import android.view.View
import io.vallazo.creation.ui.ai_dialog.data.Templates

class TemplateClickListener(
    val callback: (Templates) -> Unit, val templates: Templates
) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(templates)
    }
}
