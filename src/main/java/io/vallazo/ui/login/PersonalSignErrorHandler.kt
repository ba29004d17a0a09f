package io.vallazo.ui.login

import com.walletconnect.android.internal.common.exception.NoRelayConnectionException
import timber.log.Timber
import com.walletconnect.yu5

internal class PersonalSignErrorHandler(private val owner: LoginBSDialogFragment) : Function1<yu5, Unit> {
    override fun invoke(error: yu5) {
        Timber.d(error.a.stackTraceToString())
        // Only a missing relay connection is retried. With retryLimit 3 and loginStep starting at
        // 0, there are three retries before giving up.
        if (error.a is NoRelayConnectionException) {
            if (owner.loginStep < owner.retryLimit) {
                owner.loginStep++
                owner.requestPersonalSign()
            } else {
                // Resetting the step gives the next attempt a full set of retries.
                owner.loginStep = 0
                owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
            }
        } else {
            owner.loginStep = 0
            owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
        }
    }
}
