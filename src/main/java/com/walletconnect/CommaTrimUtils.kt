package com.walletconnect

import android.widget.EditText

/** CommonUtils2 (as Kotlin callers name it): the JVM class CommonUtils2 is the facade of CommonUtils2.kt, which Java callers use. */
typealias CommonUtils2 = CommaTrimUtils

object CommaTrimUtils {
    /** Drops the commas typed into [editText] (its text is [text]), keeping the cursor at the end. */
    @Suppress("UNUSED_PARAMETER")
    fun trimCommaOfFEditText(text: CharSequence, start: Int, before: Int, count: Int, editText: EditText) {
        if (text.contains(',')) {
            val trimmed = text.toString().replace(",", "")
            editText.setText(trimmed)
            editText.setSelection(trimmed.length)
        }
    }

    /** The null check of a bound reference's receiver (reads as Intrinsics.checkNotNull). */
    fun checkReceiver(receiver: Any?) {
        if (receiver == null) throw NullPointerException("bound reference without a receiver")
    }
}
