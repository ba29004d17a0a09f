/*
 * Handles touches on two controls of the list-for-sale screen, and mode chooses which. Mode 0
 * opens a dialog with two options, and each option gets a type-picker listener with its own index.
 * Any other mode copies the passcode field's trimmed text to the clipboard. Both modes act only on
 * ACTION_UP and report other actions as unhandled.
 */
package com.walletconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import io.vallazo.R
import io.vallazo.ui.item.sale.ListForSaleScreen

class AirdropTouchListener(
    val screen: ListForSaleScreen,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        var handled = true
        when (mode) {
            0 -> {
                // Acting only on ACTION_UP means one tap opens one dialog, not one per down or
                // move event.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val individualSale = ScreenViewDialog(screen, screen.analyticsLogger)
                    // The view returned for the tvPrivate id is cast to TextView and becomes the
                    // option with index 0.
                    val individualSaleLayout = PrefsUtils.inflateView(individualSale,
                        R.layout.bs_airdrop_type,
                        R.id.tvPrivate
                    ) as TextView
                    (individualSale.findViewById<View>(R.id.tvPublic)!! as TextView).let { tvPublic ->
                        individualSaleLayout.setOnClickListener(
                            TypePickerClickListener(
                                screen,
                                individualSaleLayout,
                                individualSale,
                                0
                            )
                        )
                        // The public option gets index 1 against the private option's 0, with the
                        // same screen and dialog.
                        tvPublic.setOnClickListener(
                            TypePickerClickListener(
                                screen,
                                tvPublic,
                                individualSale,
                                1
                            )
                        )
                    }
                    individualSale.show()
                } else {
                    // Returning false for down and move events lets the view and its parents still
                    // process them.
                    handled = false
                }
            }
            else -> {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // The application context supplies the clipboard system service.
                    val initialDays = screen.applicationContext
                    val passcodeField = screen.binding.tietPrivateAirdropPasscode
                    val passcode: String =
                        ViewUtils.getTrimmedText(passcodeField as TextInputEditText)
                    val clipboard =
                        initialDays.getSystemService("clipboard") as ClipboardManager
                    // The clip holds only the passcode text, labelled userLabel, and setting it
                    // replaces the current primary clip.
                    val clipData = ClipData.newPlainText("userLabel", passcode.trim())
                    clipboard.setPrimaryClip(clipData)
                } else {
                    handled = false
                }
            }
        }
        // This is true only for ACTION_UP, in either mode.
        return handled
    }
}
