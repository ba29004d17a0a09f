package io.vallazo.ui.login

import com.walletconnect.hv5
import timber.log.Timber

internal class PersonalSignRequestHandler(private val owner: LoginBSDialogFragment) : Function1<hv5, Unit> {
    override fun invoke(req: hv5) {
        Timber.i(req.toString())
        // The dialog is only touched on the UI thread, since this handler may run off it.
        owner.requireActivity().runOnUiThread { owner.progressDialog.hide() }
        owner.openWalletApp(owner.pendingMessage)
    }
}
