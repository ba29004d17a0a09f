package com.walletconnect

import android.text.InputFilter

class RangeInputFilter() : InputFilter {

    override fun filter(
        source: kotlin.CharSequence,
        start: kotlin.Int,
        end: kotlin.Int,
        dest: android.text.Spanned,
        dstart: kotlin.Int,
        dend: kotlin.Int
    ): kotlin.CharSequence? {
        // Returning null keeps the edit and "" drops it, so "2" then "1" makes 21 and is dropped.
        try {
            // The new text is the current text with the replaced span swapped for the input
            val input = ("" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length)).toInt()
            if (input >=0 && input<= 20   )
                return null
        } catch (nfe: NumberFormatException) {
        }
        return ""
    }
}
