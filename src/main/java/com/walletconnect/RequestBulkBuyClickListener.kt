/*
 * Handles clicks in the bulk-buy request dialog, with tag choosing the action. Tag 0 dismisses the
 * dialog, tag 1 validates the form and then submits it, and any other tag opens a picker chosen by
 * the clicked view's id. The listener reads and writes the fragment's binding, resources and
 * category list directly.
 */
package com.walletconnect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment

class RequestBulkBuyClickListener(val fragment: RequestBulkBuyDialogFragment, val tag: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                fragment.dismiss()
            }

            1 -> {
                // Errors left from an earlier attempt are cleared first, so only the current
                // failure shows.
                fragment.binding.sideView.error = null
                fragment.binding.container.error = null
                fragment.binding.inputLayout.error = null
                fragment.binding.bodyView.error = null

                fun validation(): Boolean {
                    // The checks run in order and stop at the first failure, so at most one error
                    // appears per tap. The email is required and must be well-formed, the mobile
                    // number is optional but must be valid if given, and the description is
                    // optional but capped by the max_count_3000 integer resource.
                    return when {
                        ViewUtils.getTrimmedText(fragment.binding.tietEmail).isBlank() -> {
                            fragment.binding.sideView.error =
                                fragment.getString(R.string.validation_empty_email_validation)
                            false
                        }

                        !ViewUtils.isValidEmail(ViewUtils.getTrimmedText(fragment.binding.tietEmail)) -> {
                            fragment.binding.sideView.error =
                                fragment.getString(R.string.validation_valid_email_validation)
                            false
                        }

                        ViewUtils.getTrimmedText(fragment.binding.tietMobile).isNotEmpty() && !ViewUtils.isValidPhone(
                            ViewUtils.getTrimmedText(fragment.binding.tietMobile)
                        ) -> {
                            fragment.binding.container.error =
                                fragment.getString(R.string.validation_valid_phone_validation)
                            false
                        }

                        // Length is measured on the trimmed text, so surrounding whitespace does
                        // not count toward the limit.
                        !(ViewUtils.getTrimmedText(fragment.binding.tietDescription)
                            .isEmpty()) &&
                                ViewUtils.getTrimmedText(fragment.binding.tietDescription).length > fragment.resources
                            .getInteger(R.integer.max_count_3000) -> {
                            fragment.binding.bodyView.error =
                                fragment.getString(R.string.validation_report_desc)
                            false
                        }

                        else -> true
                    }
                }

                if (validation()) {
                    fragment.submitRequest()
                }
            }

            else -> {
                // The country code field and any unmatched view both open the country code picker;
                // only the category field opens a different sheet.
                when (v.id) {
                    R.id.tietCountryCode -> {
                        fragment.showCountryCodePicker(fragment.requireActivity())
                    }

                    R.id.tietCategory -> {
                        val activity = fragment.requireActivity()
                        // The category sheet is rebuilt on each tap. It combines a dialog, its
                        // inflated list, a vertical, non-reversed layout manager and an adapter
                        // over contactCategories, with the selection handler tied to this dialog
                        // and fragment.
                        val activeRolesBottomSheetDialog = ScreenViewDialog(
                            activity, fragment.analyticsLogger
                        )

                        // Recycler view for the category list
                        val rvRoles =
                            PrefsUtils.inflateView(
                                activeRolesBottomSheetDialog,
                                R.layout.bs_category_picker,
                                R.id.rvCategoryList
                            ) as RecyclerView
                        // setHasFixedSize tells RecyclerView that adapter changes do not resize
                        // the list itself.
                        rvRoles.setHasFixedSize(true)
                        rvRoles.layoutManager =
                            LinearLayoutManager(
                                activity,
                                RecyclerView.VERTICAL,
                                false
                            )

                        val listener = NameSelectionHandler(
                            activeRolesBottomSheetDialog,
                            fragment,
                            3
                        )
                        val adapter = PickerAdapter(
                            fragment.contactCategories,
                            listener,
                            3
                        )
                        rvRoles.adapter = adapter

                        activeRolesBottomSheetDialog.show()
                    }

                    else -> {
                        fragment.showCountryCodePicker(fragment.requireActivity())
                    }
                }
            }
        }
    }

}
