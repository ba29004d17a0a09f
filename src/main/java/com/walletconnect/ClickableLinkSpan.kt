/*
 * A clickable span that, when tapped, re-lays out its TextView through
 * TextViewUtils.makeTextViewResizable using the opposite of its current expanded state, then runs
 * onToggle. The variant branches make the same calls, so variant does not change the result.
 */
package com.walletconnect

import android.content.Context
import android.view.View
import android.widget.TextView

class ClickableLinkSpan(
    @JvmField val expanded: Boolean,
    @JvmField val textView: TextView?,
    @JvmField val text: String?,
    @JvmField val maxLines: Int,
    @JvmField val onToggle: Function0<*>?,
    context: Context,
    @JvmField val variant: Int
) : StyledClickableSpan(context) {

    override fun onClick(widget: View) {
        when (variant) {
            0 -> {
                if (expanded) {
                    TextViewUtils.makeTextViewResizable(maxLines, textView, text, onToggle, false)
                } else {
                    TextViewUtils.makeTextViewResizable(maxLines, textView, text, onToggle, true)
                }
            }
            else -> {
                if (expanded) {
                    TextViewUtils.makeTextViewResizable(maxLines, textView, text, onToggle, false)
                } else {
                    TextViewUtils.makeTextViewResizable(maxLines, textView, text, onToggle, true)
                }
            }
        }
        // onToggle is also handed to makeTextViewResizable, and here it runs once more after the
        // resize. A null onToggle skips this step.
        val callback = onToggle ?: return
        callback.invoke()
    }
}
