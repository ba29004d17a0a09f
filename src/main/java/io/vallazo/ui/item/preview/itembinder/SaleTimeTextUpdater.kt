/*
 * Refreshes a sale's time-left text by formatting the span from now to msTime, taken as epoch
 * milliseconds, and rendering the result as HTML. Each invoke recomputes the span from the current
 * clock.
 */
package io.vallazo.ui.item.preview.itembinder

import android.text.Html

import com.walletconnect.SaleDetailBinding

import java.util.Date

internal class SaleTimeTextUpdater(
    private val binding: SaleDetailBinding,
    private val msTime: Long,
) : () -> Unit {
    override fun invoke() {
        try {
            binding.timeLeftText.text = Html.fromHtml(io.vallazo.commons.AppUtils.formatDuration(
                Date(System.currentTimeMillis()),
                Date(msTime)))
        } catch (e: Exception) {
            // leave the text unchanged when formatting fails
        }
    }
}
