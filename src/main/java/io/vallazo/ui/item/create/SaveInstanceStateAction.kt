/*
 * When invoked, calls CreateItemScreen.superOnSaveInstanceState with the screen and the bundle
 * given at construction.
 */
package io.vallazo.ui.item.create

import android.os.Bundle

internal class SaveInstanceStateAction(
    private val screen: CreateItemScreen,
    private val outState: Bundle
) : () -> Unit {
    override fun invoke() {
        CreateItemScreen.superOnSaveInstanceState(screen, outState)
    }
}
