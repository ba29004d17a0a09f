/*
 * Dismisses the given ScreenViewDialog on click; every branch of the index switch, including the
 * else branch for values outside 0 to 4, calls dismiss in the same way.
 */
package com.walletconnect

import android.view.View

/**
 * The index is used only to pick a branch in onClick.
 */
class DialogDismissListener(private val dialog: ScreenViewDialog, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index){
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }

    }
}
