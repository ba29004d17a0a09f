/*
 * Click handler whose five untyped constructor slots are read according to type. Type 0 opens a
 * date picker seeded from a Calendar with optional minimum and maximum dates. Any other type
 * confirms a unit price for PriceSelectionFragment: it either takes the fragment's current amount
 * directly or validates typed text against limits read from preferences, then passes the result to
 * ListForSaleScreen and dismisses the fragment. Slots are cast only on click, so arguments that do
 * not match the type fail with a ClassCastException at that point.
 */
package com.walletconnect

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.ui.item.sale.ListForSaleScreen
import java.util.Calendar

class ListingClickListener(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val quinary: Any?,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Slots for type 0 are the Context, the date-set listener, the initial Calendar,
                // and nullable minimum and maximum dates in epoch milliseconds.
                val calendar = tertiary as Calendar
                val minDateMillis = quaternary as Long?
                val maxDateMillis = quinary as Long?
                val picker = DatePickerDialog(
                    primary as Context,
                    secondary as DatePickerDialog.OnDateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Bounds are applied only when given, so the picker keeps its own limits
                // otherwise; Calendar.MONTH is zero-based, which matches what the dialog expects.
                picker.datePicker.apply {
                    if (minDateMillis != null) minDate = minDateMillis
                    if (maxDateMillis != null) maxDate = maxDateMillis
                }
                picker.show()
            }
            else -> {
                // Slots for other types are the RelativeLayout whose visibility picks the path,
                // the fragment, the input layout, its edit text and the selected currency string
                // used for formatting.
                val fragment = secondary as PriceSelectionFragment
                val defaultVisibility = (primary as RelativeLayout).visibility

                // When that layout is visible, the amount the fragment already holds is used with
                // no validation.
                if (defaultVisibility == View.VISIBLE) {
                    (fragment.requireActivity() as ListForSaleScreen).setUnitPriceText(fragment.currentAmount)
                    fragment.dismiss()
                } else {
                    val inputLayout = tertiary as TextInputLayout
                    val editText = quaternary as TextInputEditText
                    val currencySelected = quinary as String

                    // Clearing first stops an error from an earlier tap from staying on screen
                    // when this entry passes.
                    inputLayout.error = null
                    // Validates the entered price against the limits stored in the preferences
                    val withinLimit = run {
                        // Branches are tried from top to bottom and the first match sets the
                        // error. Blank or unparsable text is caught first, so the later toFloat
                        // calls only run on text that already parsed. With a stored maximum of
                        // 100, entering 150 fails the second branch and shows the formatted 100;
                        // entering 3 against a minimum of 5 fails the third.
                        when {
                            ViewUtils.getTrimmedText(editText).isBlank() || ViewUtils.getTrimmedText(editText).toFloatOrNull() == null -> {
                                inputLayout.error =
                                    fragment.getString(R.string.validation_list_for_sale_unit_price)
                                false
                            }
                            !ViewUtils.getTrimmedText(editText).isBlank() && ViewUtils.getTrimmedText(editText).toFloat() > PrefsHelper.mPrefs.getFloat(
                                "maximum_sale_price_usd",
                                100.0f
                            ) -> {
                                inputLayout.error = fragment.getString(
                                    R.string.validation_list_for_sale_unit_price_max,
                                    fragment.formatPrice(
                                        PrefsHelper.mPrefs.getFloat(
                                            "maximum_sale_price_usd",
                                            100.0f
                                        ).toDouble(), currencySelected
                                    )
                                )
                                false
                            }
                            !ViewUtils.getTrimmedText(editText).isBlank() && ViewUtils.getTrimmedText(editText).toFloat() < PrefsHelper.mPrefs.getFloat(
                                "minimum_sale_price_usd",
                                5.0f
                            ) -> {
                                inputLayout.error = fragment.getString(
                                    R.string.validation_list_for_sale_unit_price_min,
                                    fragment.formatPrice(
                                        PrefsHelper.mPrefs.getFloat(
                                            "minimum_sale_price_usd",
                                            5.0f
                                        ).toDouble(), currencySelected
                                    )
                                )
                                false
                            }
                            // Only values inside the minimum to maximum range reach this check,
                            // which compares them against a separate preference key.
                            ViewUtils.getTrimmedText(editText).toFloat() < PrefsHelper.mPrefs.getFloat(
                                "iap_custom_minimum_usd",
                                1000.0f
                            ) -> {
                                inputLayout.error =
                                    fragment.getString(R.string.validation_list_for_sale_unit_price_10k)
                                false
                            }
                            else -> true
                        }
                    }

                    // Only a passing value reaches the activity; on failure the fragment stays
                    // open with the error shown.
                    if (withinLimit) {
                        (fragment.requireActivity() as ListForSaleScreen).setUnitPriceText(ViewUtils.getTrimmedText(editText).toFloat())
                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
