/*
 * Handles two clicks on the variation-input screen, chosen by action: 0 submits the typed count
 * and any other value navigates back. On submit it hides the keyboard, parses the text as an Int,
 * applies the view model's layers and then logs the count, in that order.
 */
package com.walletconnect

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import io.vallazo.creation.ui.variation.VariationInputFragment
import io.vallazo.data.log.analytics.events.CreationEvents

internal class VariationInputClickListener(
    @JvmField val fragment: VariationInputFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> with(fragment) {
                ViewUtils.hideSoftKeyboard(requireContext(), binding.root)
                val input = (binding.variationInputEditText as TextInputEditText).text
                // Null or empty text does nothing beyond hiding the keyboard.
                if (input != null && input.isNotEmpty()) {
                    try {
                        // A parse failure skips both applyLayers and the log: "12" logs
                        // variations_count 12, while "abc", "3.5" or a value past Int.MAX_VALUE
                        // such as "99999999999" throw NumberFormatException and are ignored. The
                        // catch also swallows any exception from applyLayers or logEvent.
                        val integerValue = input.toString().toInt()
                        viewModel.applyLayers(parentViewModel)

                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            CreationEvents.VariationsSubmitted,
                            mapOf(Pair("variations_count", integerValue))
                        )
                    } catch (e: Exception) {
                        // Input that is not a valid number is ignored
                    }
                }
            }
            else -> {
                // Any action other than 0 goes back through the activity without reading the
                // input.
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
