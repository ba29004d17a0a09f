/*
 * Switches a TextInputLayout's hint on each focus change: hintTop while the field has focus and
 * hintBottom once it loses focus.
 */
package com.walletconnect

import android.view.View
import com.google.android.material.textfield.TextInputLayout

class HintFocusListener(
    val textInputLayout: TextInputLayout,
    val hintTop: String,
    val hintBottom: String
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) textInputLayout.hint = hintTop
        else textInputLayout.hint = hintBottom
    }


}
