/*
 * Runs the stored callback on any dialog click, whichever button was pressed and whatever the mode
 * value is.
 */
package com.walletconnect

import android.content.DialogInterface

class DialogClickListener(
    private val callback: Function0<*>,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        when (mode) {
            0 -> callback()
            else -> callback()
        }
    }
}
