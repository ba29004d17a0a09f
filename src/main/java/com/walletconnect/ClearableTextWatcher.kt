package com.walletconnect

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment

/** Shows a field's clear control while the field holds text and hides it when the field is empty. */
class ClearableTextWatcher(
    private val clearView: View,
    private val initialText: String?,
    private val fragment: Fragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) ViewUtils.hide(clearView) else ViewUtils.show(clearView)
    }
}
