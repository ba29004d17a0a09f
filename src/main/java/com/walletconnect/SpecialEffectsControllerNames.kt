// The fragment library's effects controller is internal to the served library; its merged lambdas reach it as the library's own code does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package com.walletconnect

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController

// State.applyState(view) reads as the served library's applyState(view, container), with the view's parent as the container.
internal fun SpecialEffectsController.Operation.State.applyState(view: View) {
    val parent = view.parent as? ViewGroup
    if (parent != null) {
        applyState(view, parent)
    } else when (this) {
        SpecialEffectsController.Operation.State.VISIBLE -> view.visibility = View.VISIBLE
        SpecialEffectsController.Operation.State.INVISIBLE -> view.visibility = View.INVISIBLE
        SpecialEffectsController.Operation.State.GONE -> view.visibility = View.GONE
        SpecialEffectsController.Operation.State.REMOVED -> {}
    }
}

// AnimationInfo.completeSpecialEffect() (on its base SpecialEffectsInfo) reads as completing the effects of its operation (the served library completes effects on the operation).
internal fun DefaultSpecialEffectsController.SpecialEffectsInfo.completeSpecialEffect() {
    for (effect in operation.effects.toList()) {
        operation.completeEffect(effect)
    }
}
