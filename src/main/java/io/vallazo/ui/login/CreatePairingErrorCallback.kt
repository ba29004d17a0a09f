/*
 * Handles a pairing failure. A missing relay connection counts one more loginStep and requests a
 * new token on the UI thread while loginStep is below retryLimit. Any other error, or a used-up
 * limit, resets the counter and hides the progress dialog.
 */
package io.vallazo.ui.login

import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.internal.common.exception.NoRelayConnectionException

internal class CreatePairingErrorCallback(private val fragment: LoginBSDialogFragment) : Function1<Core.Model.Error, Unit> {
    public override fun invoke(error: Core.Model.Error) {
        // With retryLimit 3, failures at steps 0, 1 and 2 retry; at step 3 the else branch runs.
        if (error.throwable is NoRelayConnectionException && fragment.loginStep < fragment.retryLimit) {
            fragment.loginStep++
            // Retry through the sign token, whose result pairs again and connects the new pairing
            fragment.requireActivity().runOnUiThread { fragment.requestBlockchainToken() }
        } else {
            fragment.loginStep = 0
            fragment.requireActivity().runOnUiThread { fragment.progressDialog.hide() }
        }
    }
}
