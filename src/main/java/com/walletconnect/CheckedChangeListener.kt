package com.walletconnect

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.collection.manage.SelectItemsForSaleScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment

/**
 * kind selects the target type: 0 is a Chip, 1 a SelectItemsForSaleScreen, and anything else a
 * SendToWalletFragment. A mismatched target throws ClassCastException.
 */
class CheckedChangeListener(@JvmField val target: Any, @JvmField val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The served Chip updates its group and calls its own listener itself; the fields
                // this case read (the chip's internal and own listeners) are private there.
                target as Chip
            }

            1 -> {
                val screen = target as SelectItemsForSaleScreen
                // Only a message is shown; no selection is changed here.
                if (isChecked) {
                    ViewUtils.showMessage(screen, screen.getString(R.string.list_collection_select_all))
                } else {
                    ViewUtils.showMessage(screen, screen.getString(R.string.list_collection_unselect_all))
                }
            }

            else -> {
                val fragment = target as SendToWalletFragment
                if (isChecked) {
                    // The proceed button stays enabled only while the box is checked.
                    ViewUtils.enable(fragment.binding.tvProceed as CustomMaterialButton)
                } else {
                    ViewUtils.disable(fragment.binding.tvProceed as CustomMaterialButton)
                }
            }
        }
    }
}
