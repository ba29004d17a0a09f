package com.walletconnect

import android.widget.TextView

/** Text view helpers of the expandable descriptions. */
object TextViewUtils {
    /**
     * Cuts the text to lineLimit lines with a "read more" link (viewMore) or shows it whole with a
     * "read less" link, once the view has laid out its text.
     */
    @JvmStatic
    fun makeTextViewResizable(lineLimit: Int, textView: TextView?, fullText: String?, onToggle: Function0<*>?, viewMore: Boolean) {
        val view = textView ?: return
        view.post(TextResizer(lineLimit, view, fullText, { onToggle?.invoke() }, viewMore))
    }
}
