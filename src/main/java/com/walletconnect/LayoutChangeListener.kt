/*
 * One layout-change listener serves two unrelated jobs, and the constructor used fixes which one
 * through variant. Variant 0 waits for a splash-screen view to be attached, then unregisters
 * itself. Once the wait predicate releases, it runs the exit animation listener on the next
 * animation frame; otherwise it parks the provider on the splash holder. Variant 1 refreshes a
 * tab's badge drawable bounds against an anchor view on every layout while that anchor is visible.
 * holder and provider are typed Any and cast inside onLayoutChange according to variant, so the
 * two constructors must keep assigning them in the roles the branches expect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.walletconnect

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.google.android.material.tabs.TabLayout

class LayoutChangeListener : View.OnLayoutChangeListener {

    /**
     * Set to 0 by the splash constructor and to 1 by the tab constructor; any value other than 0
     * takes the tab branch.
     */
    private val variant: Int
    private val holder: Any
    private val provider: Any

    constructor(splashHolder: SplashScreen.Impl, controller: SplashScreenViewProvider) {
        this.variant = 0
        this.holder = splashHolder
        this.provider = controller
    }

    /**
     * Here provider holds the TabView and holder holds the anchor view, the reverse of how the
     * splash constructor uses the two fields.
     */
    constructor(badge: TabLayout.TabView, view: View) {
        this.variant = 1
        this.provider = badge
        this.holder = view
    }

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (this.variant) {
            0 -> {
                if (view.isAttachedToWindow) {
                    // Removal happens only once the view is attached, so layout passes before
                    // attachment leave the listener registered to try again.
                    view.removeOnLayoutChangeListener(this)
                    val splashHolder = holder as SplashScreen.Impl
                    if (!splashHolder.splashScreenWaitPredicate.shouldKeepOnScreen()) {
                        val controller = provider as SplashScreenViewProvider
                        val exitListener: SplashScreen.OnExitAnimationListener? = splashHolder.animationListener
                        if (exitListener != null) {
                            // Cleared before posting, so a later read of animationListener finds
                            // null and this path cannot hand the same listener the provider twice.
                            splashHolder.animationListener = null
                            val impl = controller.impl
                            // The view is brought to front inside the posted frame, just before
                            // the exit callback receives the controller.
                            impl.splashScreenView.postOnAnimation {
                                controller.view.bringToFront()
                                exitListener.onSplashScreenExit(controller)
                            }
                        }
                    } else {
                        // Keep the provider until waiting is over
                        splashHolder.mSplashScreenViewProvider = provider as SplashScreenViewProvider
                    }
                }
            }
            else -> {
                val anchor = holder as View
                if (anchor.visibility == View.VISIBLE) {
                    (provider as TabLayout.TabView).tryUpdateBadgeDrawableBounds(anchor)
                }
            }
        }
    }
}
