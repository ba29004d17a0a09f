/*
 * Ties work done when a view attaches to a window to its undoing on detach, with type choosing how
 * target is cast and used. Types 0 and 1 act only on detach: they remove a global layout listener
 * through a stored tree observer, then unregister this listener from the view. Type 2 registers
 * g_2 and h with f_2 and sets t on attach, and reverses each of those steps on detach. Any other
 * type adds or removes the target's stateChangeListener through its accessibilityManager.
 */
package com.walletconnect

import android.os.Build
import android.view.View

/** Attach-state listener whose [type] selects what kind of object [target] is. */
class AttachStateListener2(val target: Any, val type: Int) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            // Types 0 and 1 need nothing on attach.
            0, 1 -> {}

            2 -> {
                val androidComposeView2 = target as androidx.compose.ui.platform.e?
                androidComposeView2!!.f_2.addAccessibilityStateChangeListener(androidComposeView2.g_2)
                androidComposeView2.f_2.addTouchExplorationStateChangeListener(
                    androidComposeView2.h
                )
                // The call is made only on API 30 and above.
                if (Build.VERSION.SDK_INT >= 30) {
                    Api30Impl.setImportantForContentCapture(view, 1)
                }
                // Below API 29, or when the view has no session, t is set to null instead of a
                // wrapper.
                val session =
                    if (Build.VERSION.SDK_INT >= 29) Api29Impl.getContentCaptureSession(view) else null
                androidComposeView2.t =
                    if (session == null) null else ContentCaptureSessionWrapper(session, view)
            }

            else -> {
                val recyclerView = target as AccessibilityAwareView
                if (recyclerView.stateChangeListener != null) {
                    val manager = recyclerView.accessibilityManager
                    if (manager != null) {
                        // The listener is added only while ViewAttachChecker reports the target
                        // attached.
                        if (ViewAttachChecker.isAttachedToWindow(recyclerView)) {
                            AccessibilityManagerHelper.addStateChangeListener(manager, recyclerView.stateChangeListener)
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 -> {
                val observerOwner = target as LayoutObserverOwner
                val observer = observerOwner.treeObserver
                if (observer != null) {
                    // Calling methods on a ViewTreeObserver that is no longer alive throws
                    // IllegalStateException, so the view's current observer replaces the stored
                    // one first.
                    if (!observer.isAlive) {
                        observerOwner.treeObserver = view.getViewTreeObserver()
                    }
                    observerOwner.treeObserver?.removeGlobalOnLayoutListener(observerOwner.globalLayoutListener)
                }
                // Removing itself means a later detach of the same view does not repeat this
                // cleanup.
                view.removeOnAttachStateChangeListener(this)
            }

            1 -> {
                val scrimInsetsFrameLayout = target as GlobalLayoutObserverOwner
                val observer1 = scrimInsetsFrameLayout.treeObserver
                if (observer1 != null) {
                    if (!observer1.isAlive) {
                        scrimInsetsFrameLayout.treeObserver = view.getViewTreeObserver()
                    }
                    scrimInsetsFrameLayout.treeObserver?.removeGlobalOnLayoutListener(scrimInsetsFrameLayout.globalLayoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }

            2 -> {
                val androidComposeView = target as androidx.compose.ui.platform.e?

                val _handler = androidComposeView!!.j
                val runnableAttach = androidComposeView.H
                _handler.removeCallbacks(runnableAttach)
                androidComposeView.f_2.removeAccessibilityStateChangeListener(androidComposeView.g_2)
                androidComposeView.f_2.removeTouchExplorationStateChangeListener(
                    androidComposeView.h
                )
                // Clearing t undoes the wrapper set on attach, so the next attach builds a new
                // one.
                androidComposeView.t = null
            }

            else -> {
                val recyclerView = target as AccessibilityAwareView
                val listener = recyclerView.stateChangeListener
                if (listener != null) {
                    val manager = recyclerView.accessibilityManager
                    if (manager != null) {
                        // Unlike the attach path, removal does not check whether the target is
                        // attached.
                        AccessibilityManagerHelper.removeStateChangeListener(manager, listener)
                    }
                }
            }
        }
    }
}
