// The dispose steps reach the animation lists, the insets holder's counter and listener, the saved
// keys and the navigator's state, which are internal, private or protected in the served libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.view.View
import android.content.ComponentCallbacks
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.view.ViewCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator

/**
 * Undoes one registration when its effect leaves composition; kind selects the case, target is the
 * object holding the registration and arg is the item to remove or the object the removal needs. A
 * kind whose casts don't match target and arg throws ClassCastException from dispose.
 */
class DisposableAction(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            0 -> {
                val self = target as InfiniteTransition
                val animation = arg as InfiniteTransition.TransitionAnimationState<*, *>
                // Removes this animation from the infinite transition's list of running
                // animations, so it is no longer driven.
                self._animations.remove(animation)
            }
            1 -> {
                val self = target as Transition<*>
                val transition = arg as Transition<*>
                // Detaches the child transition from its parent's _transitions list.
                self._transitions.remove(transition)
            }
            2 -> {
                val self = target as Transition<Any?>
                val deferredAnimation = arg as Transition<Any?>.DeferredAnimation<Any?, *>
                // The deferred animation may never have been created (data or data.animation still
                // null); in that case there is nothing to remove and dispose does nothing.
                val data = deferredAnimation.data
                if (data != null) {
                    val animation = data.animation
                    if (animation != null) {
                        self._animations.remove(animation)
                    }
                }
            }
            3 -> {
                val self = target as Transition<Any?>
                val animation = arg as Transition<Any?>.TransitionAnimationState<*, *>
                // Same removal as kind 0, but from a finite Transition's animation list.
                self._animations.remove(animation)
            }
            4 -> {
                val self = target as WindowInsetsHolder
                val view = arg as View
                // accessCount is a reference count shared by every user of this holder on the
                // view; listeners are detached only when the last one disposes. For example, with
                // a count of 2 the first dispose leaves 1 and changes nothing, and the second
                // reaches 0 and clears all three listeners.
                self.accessCount--
                if (self.accessCount == 0) {
                    ViewCompat.setOnApplyWindowInsetsListener(view, null)
                    ViewCompat.setWindowInsetsAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(self.insetsListener)
                }
            }
            5 -> {
                val self = target as LazySaveableStateHolder
                // Records the key as previously composed; arg must be non-null or the !! throws
                // NullPointerException.
                self.previouslyComposedKeys.add(arg!!)
            }
            6 -> {
                val state = target as MutableState<PressInteraction.Press?>
                val press = state.value as PressInteraction.Press?
                if (press != null) {
                    val release = PressInteraction.Cancel(press)
                    val interactionSource = arg as MutableInteractionSource?
                    if (interactionSource != null) {
                        (interactionSource as MutableInteractionSource).tryEmit(release)
                    }
                    // Cleared only when a press was pending; when the state is already null
                    // nothing is emitted.
                    state.value = null
                }
            }
            7 -> {
                val self = target as Context
                val callbacks = arg as ComponentCallbacks
                // Unregisters from the application context, not from target itself.
                self.applicationContext.unregisterComponentCallbacks(callbacks)
            }
            8 -> {
                val navigator = target as Navigator<*>
                val entry = arg as NavBackStackEntry
                // Tells the navigator's state that this entry's transition has finished.
                navigator.state.markTransitionComplete(entry)
            }
            9 -> {
                val self = target as NavBackStackEntry
                val observer = arg as LifecycleObserver
                // Removes the observer from the back stack entry's lifecycle.
                self.lifecycle.removeObserver(observer)
            }
            else -> {
                // Every kind outside 0 to 9, including negative values, lands here and removes the
                // observer from target's lifecycle.
                val self = target as t85
                val observer = arg as LifecycleObserver
                self.lifecycle.removeObserver(observer)
            }
        }
    }
}
