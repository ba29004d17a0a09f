/*
 * When the view is clicked, calls fetchUserData on the login fragment.
 */
package io.vallazo.ui.login

import android.view.View

internal class FetchUserDataFailureClickListener(private val fragment: LoginBSDialogFragment) : Function1<View, Unit> {
    public override fun invoke(view: View) {
        fragment.fetchUserData()
    }
}
