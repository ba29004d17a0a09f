/*
 * Runs when the platform splash screen exits. It reapplies the activity theme's system-bar
 * settings to the window and restores decor fitting from the owner. It then hands the platform
 * splash view to the holder and finishes the exit listener's activity with slide animations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.walletconnect

import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.window.SplashScreen
import android.window.SplashScreenView
import io.vallazo.R

class SplashExitListener(
    val owner: SplashOwner,
    val exitListener: ExitListener
) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenView: SplashScreenView) {
        val activity = owner.activity
        val theme = activity.theme
        val window = activity.window
        // One TypedValue is reused for every attribute lookup, and each resolve overwrites it.
        val tmpTypedValue = TypedValue()

        // Each setting changes the window only when the theme resolves its attribute. Attributes
        // the theme does not resolve leave the window as it is.
        if (theme.resolveAttribute(android.R.attr.statusBarColor, tmpTypedValue, true)) {
            window.statusBarColor = tmpTypedValue.data
        }
        if (theme.resolveAttribute(android.R.attr.navigationBarColor, tmpTypedValue, true)) {
            window.navigationBarColor = tmpTypedValue.data
        }
        if (theme.resolveAttribute(android.R.attr.windowDrawsSystemBarBackgrounds, tmpTypedValue, true)) {
            // A non-zero data value means the boolean attribute is true.
            if (tmpTypedValue.data != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        if (theme.resolveAttribute(android.R.attr.enforceNavigationBarContrast, tmpTypedValue, true)) {
            window.isNavigationBarContrastEnforced = tmpTypedValue.data != 0
        }
        if (theme.resolveAttribute(android.R.attr.enforceStatusBarContrast, tmpTypedValue, true)) {
            window.isStatusBarContrastEnforced = tmpTypedValue.data != 0
        }
        val decorView = window.decorView as ViewGroup
        // Applies the theme's system-bar appearance to the decor view, using the same reused
        // TypedValue.
        SplashThemeHelper.applySystemBarAppearance(theme, decorView, tmpTypedValue)
        // Removes any hierarchy-change listener currently set on the decor view.
        decorView.setOnHierarchyChangeListener(null)
        window.setDecorFitsSystemWindows(owner.decorFitsSystemWindows)

        val splashScreenController = androidx.core.splashscreen.SplashScreenViewProvider(activity)
        // The provider's target is cast to SplashScreenHolder so that the platform splash view can
        // be stored on it.
        val splashScreenHolder = splashScreenController.target as SplashScreenHolder
        splashScreenHolder.platformView = splashScreenView
        // The slide-in-right and slide-out-left animations are set before the exit listener's
        // activity is finished.
        exitListener.activity.overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
        exitListener.activity.finish()
    }
}
