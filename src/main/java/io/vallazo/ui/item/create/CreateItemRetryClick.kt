/*
 * Snackbar retry after a failed create request, rerunning validateInputs like the create button.
 */
package io.vallazo.ui.item.create

import android.view.View

class CreateItemRetryClick(private val outer: CreateItemScreen) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.validateInputs()
}
