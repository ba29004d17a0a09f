/*
 * A single shared autofill callback object that is registered on, and removed from, the autofill
 * manager of a ReceiveTextInput. Events pass straight to the base callback.
 */
package com.walletconnect

import android.view.View
import android.view.autofill.AutofillManager

object AutofillListener : AutofillManager.AutofillCallback() {

    fun register(autofill: ReceiveTextInput) {
        autofill.autofillManager
            .registerCallback(this)
    }

    fun unregister(autofill: ReceiveTextInput) {
        autofill.autofillManager
            .unregisterCallback(this)
    }

    override fun onAutofillEvent(view: View, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event)
    }
}
