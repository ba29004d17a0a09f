/*
 * Logs the stack trace of a failed wallet connection, then hides the login fragment's progress
 * dialog on the UI thread.
 */
package io.vallazo.ui.login

import timber.log.Timber
import com.walletconnect.web3.modal.client.Modal

internal class ConnectToWalletErrorCallback(private val fragment: LoginBSDialogFragment) : Function1<Modal.Model.Error, Unit> {
    public override fun invoke(error: Modal.Model.Error) {
        Timber.d(error.throwable.stackTraceToString())
        fragment.requireActivity().runOnUiThread { fragment.progressDialog.hide() }
    }
}
