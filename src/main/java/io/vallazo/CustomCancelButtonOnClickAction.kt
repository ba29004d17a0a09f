/*
 * A callable (Dialog) -> Unit object constructed with an ms1 owner.
 */
package io.vallazo

import android.app.Dialog

import com.walletconnect.ms1

class CustomCancelButtonOnClickAction(private val owner: ms1) :
    (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        throw NullPointerException()
    }
}
