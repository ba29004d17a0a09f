/*
 * Runnable that cuts a TextView to lineLimit lines and appends a clickable read-more or read-less
 * label carrying a ClickableLinkSpan. It needs the view's layout, so any exception, such as a null
 * layout, is caught and printed.
 */
package com.walletconnect

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.vallazo.R

class TextResizer(private val lineLimit: Int, private val textView: TextView, private val fullText: String?, private val onToggle: () -> Unit, private val viewMore: Boolean) : Runnable {
    override fun run() {
        try {
            if (textView.lineCount > lineLimit) {
                val lineEndIndex = textView.layout.getLineVisibleEnd(lineLimit - 1)
                val readMore = if (viewMore) textView.context.getString(R.string.resizable_text_read_more) else textView.context.getString(R.string.resizable_text_read_less)
                // Room for the ellipsis and label is taken from the visible end: with lineEndIndex
                // 120 and a 9-character label, the first 108 characters are kept; coerceAtLeast
                // stops a negative end.
                val str = if (viewMore) {
                    (fullText?.substring(0, (lineEndIndex - readMore.length - 3).coerceAtLeast(0))).toString() + "..." + readMore
                } else {
                    "${fullText} ${readMore}"
                }
                val spannableText = SpannableString(Html.fromHtml(str.replace("\n", "<br>")))
                val displayedTextLength = spannableText.toString().length
                val replacedTextLength = str.length
                val lengthDifference = replacedTextLength - displayedTextLength
                // Html parsing can shorten the string, so the label's index is shifted back by the
                // lost length: a 130-character str displaying as 126 moves an index of 121 to 117.
                val indexOfReadMore = str.indexOf(readMore) - lengthDifference
                // The last argument selects the span's action: 0 expands, 1 collapses
                spannableText.setSpan(ClickableLinkSpan(viewMore, textView, fullText, lineLimit, onToggle, textView.context, if (viewMore) 0 else 1), indexOfReadMore, indexOfReadMore + readMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannableText
                textView.visibility = View.VISIBLE
            } else {
                // Text within lineLimit is shown unchanged.
                textView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
