/*
 * Retry action for the no-internet snackbar; calls owner.mapUserId, ignoring the view.
 */
package io.vallazo.ui.login

import android.view.View

internal class MapUserIdRetryListener(private val owner: LoginBSDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) { owner.mapUserId() }
}
