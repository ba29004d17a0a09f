/*
 * Handles the two buttons of the report dialog: action 0 dismisses it, and any other action
 * validates the form and then submits. Validation clears the old description error, then checks in
 * order for a blank description, an empty reason, and a description longer than max_count_3000. It
 * stops at the first failure, and only a form passing all three calls submitReport.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.ui.item.preview.ReportDgDialogFragment

class ReportDgSubmitListener(val action: Int, val fragment: ReportDgDialogFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> fragment.dismiss()
            else -> {
                val binding = fragment.binding
                var validated = true
                binding.tilDescription.error = null
                binding.tietDescription.run {
                    if (ViewUtils.getTrimmedText(this).isBlank()) {
                        validated = false
                        binding.tilDescription.error = fragment.getString(R.string.validation_description)
                    } else if(fragment.reasonText.isEmpty()) {
                        ViewUtils.showErrorToast(fragment.requireActivity(),
                            fragment.getString(R.string.validation_report_reason))
                        validated = false
                    } else if (ViewUtils.getTrimmedText(this).isNotEmpty() && (ViewUtils.getTrimmedText(this).length > fragment.resources.getInteger(R.integer.max_count_3000))) {
                        validated = false
                        binding.tilDescription.error =
                            fragment.getString(R.string.validation_report_desc)
                    }
                }
                if (validated) {
                    fragment.submitReport()
                }
            }
        }
    }
}
