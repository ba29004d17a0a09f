package io.vallazo.ui.login

import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.android.internal.common.exception.NoRelayConnectionException

internal class CreatePairingErrorCallback(private val fragment: LoginBSDialogFragment) : Function1<Core.Model.Error, Unit> {
    public override fun invoke(error: Core.Model.Error) {
        // Only relay-not-connected errors retry, up to retryLimit times; retryLimit 3 allows
        // three.
        if (error.throwable is NoRelayConnectionException && fragment.loginStep < fragment.retryLimit) {
            fragment.loginStep++
            // Retry pairing with the same error handling while the relay is not connected
            CoreClient.Pairing.create(CreatePairingErrorCallback(fragment))
                ?: throw Throwable("Null Pairing Error")
        } else {
            // Reset so the next login attempt gets the full retry count.
            fragment.loginStep = 0
            fragment.requireActivity().runOnUiThread { fragment.progressDialog.hide() }
        }
    }
}
