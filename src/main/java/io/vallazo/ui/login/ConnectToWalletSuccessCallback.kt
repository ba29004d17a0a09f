/*
 * After a wallet connects, posts hiding the progress dialog to the UI thread and opens the wallet
 * app with the fragment's pending message from the calling thread.
 */
package io.vallazo.ui.login

internal class ConnectToWalletSuccessCallback(private val fragment: LoginBSDialogFragment) : Function0<Unit> {
    public override fun invoke() {
        fragment.requireActivity().runOnUiThread { fragment.progressDialog.hide() }
        fragment.openWalletApp(fragment.pendingMessage)
    }
}
