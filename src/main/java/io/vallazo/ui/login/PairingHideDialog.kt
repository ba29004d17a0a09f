/*
 * Pairing error callback that accepts every error and does nothing with it.
 */
package io.vallazo.ui.login

import com.walletconnect.android.Core

class PairingHideDialog (private val fragment: LoginBSDialogFragment): (Core.Model.Error) -> Unit {
    override fun invoke(error: Core.Model.Error) { }
}
