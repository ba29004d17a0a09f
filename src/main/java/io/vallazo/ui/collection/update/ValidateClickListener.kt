/*
 * Starts the screen's input validation on each click of the view.
 */
package io.vallazo.ui.collection.update

import android.view.View

class ValidateClickListener(
    private val screen: UpdateCollectionScreen
) : (View) -> Unit {
    override fun invoke(v: View) {
        screen.validateInputs()
    }
}
