package com.walletconnect

import android.view.View
import androidx.fragment.app.SpecialEffectsController.Operation

/**
 * Converts a view's visibility to an operation state.
 */
fun viewToState(view: View): Operation.State {
    // A fully transparent view that is still visible counts as invisible
    if (view.alpha == 0f && view.visibility == View.VISIBLE) {
        return Operation.State.INVISIBLE
    }
    return visibilityToState(view.visibility)
}

/**
 * Maps the View visibility constants; any other value throws IllegalArgumentException.
 */
fun visibilityToState(
    visibility: Int
): Operation.State {
    return when (visibility) {
        View.VISIBLE -> Operation.State.VISIBLE
        View.INVISIBLE -> Operation.State.INVISIBLE
        View.GONE -> Operation.State.GONE
        else -> throw IllegalArgumentException("Unknown visibility $visibility")
    }
}
