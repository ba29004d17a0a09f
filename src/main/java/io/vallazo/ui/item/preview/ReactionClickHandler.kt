/*
 * A click listener that ignores the clicked view and asks the screen to update the like reaction
 * for id with action.
 */
package io.vallazo.ui.item.preview

import android.view.View

class ReactionClickHandler(
    private val screen: ItemPreviewScreen,
    private val action: Boolean,
    private val id: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.updateLikeReaction(
            id,
            action,
        )
    }
}
