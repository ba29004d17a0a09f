/*
 * Sends one checked-state change to one of three targets, chosen by kind. Kind 0 passes the change
 * on to a Chip's internal listener and then to its public listener. Kind 1 selects or unselects
 * every item on a SelectItemsForSaleScreen and shows a message. Any other kind enables or disables
 * the proceed button of a SendToWalletFragment. The target must have the type that its kind
 * expects, or the cast throws ClassCastException when the first change arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.collection.manage.SelectItemsForSaleScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment

class CheckedChangeListener(@JvmField val target: Any, @JvmField val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only 0 and 1 are matched exactly, so every other value, negative ones included, falls
        // into the fragment branch.
        when (kind) {
            0 -> {
                val chip = target as Chip
                // Either listener may be null, and each is called only when it is set.
                val checkedListener = chip.onCheckedChangeListenerInternal
                if (checkedListener != null) {
                    // The group's callback (a private class of the library) checks or unchecks the
                    // chip in its group, honouring selectionRequired, and notifies the group only
                    // when the state changed.
                    (checkedListener as MaterialCheckable.OnCheckedChangeListener<Chip>).onCheckedChanged(chip, isChecked)
                }

                // The public listener runs second, after the internal listener has handled the
                // same change.
                val onCheckedChangeListener = chip.onCheckedChangeListener
                onCheckedChangeListener?.onCheckedChanged(button, isChecked)
            }

            1 -> {
                val screen = target as SelectItemsForSaleScreen
                screen.selectAll(isChecked)
                // Selection is applied before the message, and the message text depends only on
                // isChecked, whatever selectAll did.
                if (isChecked) {
                    ViewUtils.showMessage(screen, screen.getString(R.string.list_collection_select_all))
                } else {
                    ViewUtils.showMessage(screen, screen.getString(R.string.list_collection_unselect_all))
                }
            }

            else -> {
                val fragment = target as SendToWalletFragment
                // The proceed button follows the checkbox: it is enabled while the box is checked
                // and disabled when it is cleared.
                if (isChecked) {
                    ViewUtils.enable(fragment.binding.tvProceed as CustomMaterialButton)
                } else {
                    ViewUtils.disable(fragment.binding.tvProceed as CustomMaterialButton)
                }
            }
        }
    }
}
