/*
 * Ignores the clicked view and calls the login fragment's fetchUserData.
 */
package io.vallazo.ui.login

import android.view.View

internal class FetchUserDataRetryClickListener(private val fragment: LoginBSDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.fetchUserData()
    }
}
