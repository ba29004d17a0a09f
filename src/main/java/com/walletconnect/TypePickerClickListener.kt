/*
 * Handles a choice in the airdrop type picker. Mode 0 marks the listing protected, shows the
 * passcode fields and fills in a random passcode. Any other mode clears protection and hides those
 * fields. Both paths copy the chosen option's text into the type field and close the dialog.
 */
package com.walletconnect

import android.view.View
import android.widget.TextView

import io.vallazo.ui.item.sale.ListForSaleScreen

import java.security.SecureRandom

internal class TypePickerClickListener(
    val screen: ListForSaleScreen,
    val optionView: TextView,
    val dialog: ScreenViewDialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                screen.isProtected = true

                screen.binding.tietAirdropType.setText(optionView.text)

                ViewUtils.show(screen.binding.tvPrivateAirdropTitle)
                ViewUtils.show(screen.binding.tilPrivateAirdropPasscode)
                // Six-digit passcode for the private airdrop
                screen.binding.tietPrivateAirdropPasscode.setText((SecureRandom().nextInt(900000) + 100000).toString())
                screen.binding.tietPrivateAirdropPasscode.setOnTouchListener(AirdropTouchListener(screen, 1))

                dialog.dismiss()
            } else -> {
                screen.isProtected = false

                screen.binding.tietAirdropType.setText(optionView.text)

                ViewUtils.hide(screen.binding.tvPrivateAirdropTitle)
                ViewUtils.hide(screen.binding.tilPrivateAirdropPasscode)

                dialog.dismiss()
            }
        }
    }
}
