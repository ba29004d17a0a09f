package com.walletconnect

import android.view.View

/**
 * Serves two cases, chosen by the constructor: variant 0 for the splash screen and 1 for a tab
 * badge. holder and provider hold different types in each case, so the casts in onLayoutChange
 * depend on which constructor was used.
 */
class LayoutChangeListener : View.OnLayoutChangeListener {

    private val variant: Int
    private val holder: Any
    private val provider: Any

    constructor(splashHolder: SplashScreenHolder, controller: SplashScreenController) {
        this.variant = 0
        this.holder = splashHolder
        this.provider = controller
    }

    /**
     * The badge goes into provider and the view into holder, the reverse of the splash
     * constructor's order.
     */
    constructor(badge: TabBadge, view: View) {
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
                // Layouts that happen while the view is detached are ignored and the listener
                // stays registered. The first attached layout removes it, so this runs once.
                if (view.isAttachedToWindow) {
                    view.removeOnLayoutChangeListener(this)
                    val splashHolder = holder as SplashScreenHolder
                    if (!splashHolder.animationState.shouldWait()) {
                        val controller = provider as SplashScreenController
                        val exitListener: ExitListener? = splashHolder.exitListener
                        if (exitListener != null) {
                            // exitListener is cleared before posting, so it is dispatched at most
                            // once.
                            splashHolder.exitListener = null
                            val impl = controller.target as androidx.core.splashscreen.a
                            impl.b().postOnAnimation(DispatchRunnable(2, controller, exitListener))
                        }
                    } else {
                        // Keep the provider until waiting is over
                        splashHolder.pendingProvider = provider as SplashScreenController
                    }
                }
            }
            else -> {
                // This runs on every layout, and this listener is never removed. The badge is
                // notified only while the anchor is visible.
                val anchor = holder as View
                if (anchor.visibility == View.VISIBLE) {
                    (provider as TabBadge).onAnchorVisible(anchor)
                }
            }
        }
    }
}
