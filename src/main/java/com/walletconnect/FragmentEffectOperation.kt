/*
 * Runs the fragment-specific start and completion steps of one special-effects operation through
 * the fragment's state manager. start prepares the fragment's view according to the lifecycle
 * impact, and complete marks the operation finished, runs each completion listener at most once
 * and then always calls the state manager's k().
 */
package com.walletconnect

import androidx.fragment.app.FragmentStateManager
import androidx.fragment.app.SpecialEffectsController.Operation.LifecycleImpact
import androidx.fragment.app.SpecialEffectsController.Operation.State
import java.util.Objects

class FragmentEffectOperation(
    finalState: State,
    lifecycleImpact: LifecycleImpact,
    fragmentStateManager: FragmentStateManager,
    cancellationSignal: CancellationSignal
) : FragmentOperation(finalState, lifecycleImpact, fragmentStateManager.fragment, cancellationSignal) {

    /**
     * Kept so start and complete can reach the manager; the base class receives only its fragment.
     */
    @JvmField
    val fragmentStateManager = fragmentStateManager

    override fun complete() {
        // The guard runs the listeners only on the first call; later calls skip them but still
        // reach fragmentStateManager.k().
        if (!isComplete) {
            if (androidx.fragment.app.f.K(2)) {
                toString()
            }
            isComplete = true
            for (runnable in completionListeners) {
                runnable.run()
            }
        }
        fragmentStateManager.k()
    }

    override fun start() {
        val impact = lifecycleImpact
        if (impact == LifecycleImpact.ADDING) {
            fragmentStateManager.apply {
                val fragment = this.fragment
                // The view that has focus right now is stored as focusedView on the object
                // fragment.p() returns, before the view's attachment is checked.
                val findFocus = fragment.P1.findFocus()
                if (findFocus != null) {
                    fragment.p().focusedView = findFocus
                    if (androidx.fragment.app.f.K(2)) {
                        findFocus.toString()
                        fragment.toString()
                    }
                }
                val requireView = this@FragmentEffectOperation.fragment.requireView()
                // A view with no parent is not attached yet: b() is called on the manager and
                // alpha is set to 0 so the view starts fully transparent.
                if (requireView.parent == null) {
                    this@apply.b()
                    requireView.alpha = 0.0f
                }
                // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE: a transparent but visible
                // view is hidden, so setting alpha on the next line does not make it show.
                if (requireView.alpha == 0.0f && requireView.visibility == 0) {
                    requireView.visibility = 4
                }
                val animationState = fragment.S1
                // Alpha falls back to 1 when fragment.S1 is null, otherwise takes its viewAlpha;
                // the visibility set above is left as is.
                requireView.alpha = if (animationState == null) 1.0f else animationState.viewAlpha
            }
        } else if (impact == LifecycleImpact.REMOVING) {
            fragmentStateManager.apply {
                val fragment = this.fragment
                val requireView = fragment.requireView()
                if (androidx.fragment.app.f.K(2)) {
                    Objects.toString(requireView.findFocus())
                    requireView.toString()
                    fragment.toString()
                }
                // A removed view gives up focus; impacts other than ADDING and REMOVING change
                // nothing.
                requireView.clearFocus()
            }
        }
    }
}
