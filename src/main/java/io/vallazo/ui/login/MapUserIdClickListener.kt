/*
 * Turns a view click into owner.mapUserId, ignoring which view was clicked.
 */
package io.vallazo.ui.login

import android.view.View

internal class MapUserIdClickListener(private val owner: LoginBSDialogFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        owner.mapUserId()
    }
}
