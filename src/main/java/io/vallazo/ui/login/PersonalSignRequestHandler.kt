/*
 * Once a personal-sign request is sent, hides the progress dialog on the UI thread and opens the
 * wallet app with owner.pendingMessage.
 */
package io.vallazo.ui.login

import com.walletconnect.web3.modal.client.Modal
import timber.log.Timber

internal class PersonalSignRequestHandler(private val owner: LoginBSDialogFragment) : Function1<Modal.Model.SentRequestResult, Unit> {
    override fun invoke(req: Modal.Model.SentRequestResult) {
        Timber.i(req.toString())
        owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
        // This call runs on the invoking thread, outside runOnUiThread.
        owner.openWalletApp(owner.pendingMessage)
    }
}
