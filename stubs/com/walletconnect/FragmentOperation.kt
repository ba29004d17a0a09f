@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
// Stands in for the fragment library's SpecialEffectsController.Operation of the version the tree's decompiled fragment copies were built against (cancellation signals per effect; the served fragment 1.9 tracks effects instead), written from those copies (Binding, AnimationEffect, FragmentEffectOperation, FragmentTransitionTask).
package com.walletconnect

import androidx.fragment.app.Fragment

/**
 * One change of [fragment]'s view to [finalState]; it completes once the signals of all its
 * effects are removed.
 */
open class FragmentOperation(
    var finalState: androidx.fragment.app.SpecialEffectsController.Operation.State,
    var lifecycleImpact: androidx.fragment.app.SpecialEffectsController.Operation.LifecycleImpact,
    val fragment: Fragment,
    val cancellationSignal: CancellationSignal,
) {
    /** The state the fragment's view goes to (the final state). */
    val state: androidx.fragment.app.SpecialEffectsController.Operation.State
        get() = finalState

    /** The signals of the effects still running on this operation. */
    val signals: MutableSet<CancellationSignal> = HashSet()

    /** Run once when the operation completes. */
    val completionListeners: MutableList<Runnable> = ArrayList()

    var isComplete: Boolean = false

    /** Starts the operation; the base has nothing to prepare. */
    open fun start() {}

    /** Marks the operation complete and runs its completion listeners once. */
    open fun complete() {
        if (isComplete) return
        isComplete = true
        for (listener in completionListeners) {
            listener.run()
        }
    }
}
