/*
 * Turns a view click into owner.requestBlockchainToken; the clicked view is ignored.
 */
package io.vallazo.ui.login

import android.view.View

internal class RequestBlockchainTokenClickListener(private val owner: LoginBSDialogFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) { owner.requestBlockchainToken() }
}
