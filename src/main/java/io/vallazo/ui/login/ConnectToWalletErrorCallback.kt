package io.vallazo.ui.login

import timber.log.Timber
import com.walletconnect.yu5

internal class ConnectToWalletErrorCallback(private val fragment: LoginBSDialogFragment) : Function1<yu5, Unit> {
    public override fun invoke(error: yu5) {
        // Logs and hides the dialog only; no retry happens on this path.
        Timber.d(arrayOf<Any?>(error.a.stackTraceToString()))
        fragment.requireActivity().runOnUiThread { fragment.progressDialog.hide() }
    }
}
