/*
 * Turns the back key into a click on the owner's back icon, firing only when the key is released.
 */
package com.walletconnect

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatImageView

internal class BackKeyListener(private val owner: ImagePreviewDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
            with(owner) { (binding.backIcon as AppCompatImageView).performClick() }
        }
        // Returning true for both the down and up back events keeps the dialog from also handling
        // back itself.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
