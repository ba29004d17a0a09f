/*
 * Click handler for the create-item button that runs the screen's validateInputs.
 */
package io.vallazo.ui.item.create

import android.view.View

class CreateItemButtonClick(private val outer: CreateItemScreen) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.validateInputs()
}
