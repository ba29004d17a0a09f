/*
 * Finishes this screen and the activities below it that share its affinity, using a slide-left
 * transition.
 */
package io.vallazo.ui.item.create

import io.vallazo.R

internal class GoToItemCreatedSuccessfullyAction(private val screen: CreateItemScreen) : () -> Unit {
    override fun invoke() {
        screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        screen.finishAffinity()
    }

}
