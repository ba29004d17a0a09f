/*
 * Handles a failed personal-sign request. A relay-connection error retries
 * owner.requestPersonalSign while owner.loginStep is below owner.retryLimit, counting each try.
 * Any other error, or reaching the limit, resets loginStep to 0 and hides the progress dialog on
 * the UI thread.
 */
package io.vallazo.ui.login

import com.walletconnect.android.internal.common.exception.NoRelayConnectionException
import timber.log.Timber
import com.walletconnect.web3.modal.client.Modal

internal class PersonalSignErrorHandler(private val owner: LoginBSDialogFragment) : Function1<Modal.Model.Error, Unit> {
    override fun invoke(error: Modal.Model.Error) {
        Timber.d(error.throwable.stackTraceToString())
        if (error.throwable is NoRelayConnectionException) {
            // Example: with loginStep 0 and retryLimit 3, errors at steps 0, 1 and 2 retry, and
            // the fourth error resets.
            if (owner.loginStep < owner.retryLimit) {
                owner.loginStep++
                owner.requestPersonalSign()
            } else {
                owner.loginStep = 0
                owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
            }
        } else {
            owner.loginStep = 0
            owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
        }
    }
}
