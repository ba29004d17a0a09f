/*
 * Reruns the screen's input validation and serves as the no-internet snackbar's retry action for
 * OTHER updates.
 */
package io.vallazo.ui.collection.update

import android.view.View

class ValidateRetryListener(
    private val screen: UpdateCollectionScreen
) : (View) -> Unit {
    override fun invoke(v: View) {
        screen.validateInputs()
    }
}
