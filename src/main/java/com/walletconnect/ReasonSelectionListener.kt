package com.walletconnect

import android.widget.RadioButton
import android.widget.RadioGroup
import io.vallazo.R
import io.vallazo.ui.item.preview.ReportDgDialogFragment

/** The reason picked on the report sheet: its code is sent with the report, its label checked before. */
class ReasonSelectionListener(val fragment: ReportDgDialogFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.reportCode = when (checkedId) {
            R.id.rbFake -> "fake"
            R.id.rbSensitive -> "sensitive"
            else -> "others"
        }
        fragment.reasonText = group.findViewById<RadioButton>(checkedId)?.text?.toString() ?: ""
    }
}
