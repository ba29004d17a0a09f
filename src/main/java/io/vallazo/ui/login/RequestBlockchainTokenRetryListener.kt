/*
 * Retry action that calls owner.requestBlockchainToken again; the view passed in is ignored.
 */
package io.vallazo.ui.login

import android.view.View

internal class RequestBlockchainTokenRetryListener(private val owner: LoginBSDialogFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) { owner.requestBlockchainToken() }
}
