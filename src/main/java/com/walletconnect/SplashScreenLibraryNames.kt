@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

// The library classes that the library case of SplashExitListener names (the splash screen's exit on
// API 31), under the names that case uses.
package com.walletconnect

import androidx.core.splashscreen.SplashScreenViewProvider

/** SplashOwner reads as the splash screen's API 31 implementation, SplashScreen.Impl31. */
typealias SplashOwner = androidx.core.splashscreen.SplashScreen.Impl31

/** SplashScreenHolder reads as the splash view provider's API 31 implementation, SplashScreenViewProvider.ViewImpl31. */
typealias SplashScreenHolder = androidx.core.splashscreen.SplashScreenViewProvider.ViewImpl31

/** SplashThemeHelper reads as the splash library's ThemeUtils.Api31. */
typealias SplashThemeHelper = androidx.core.splashscreen.ThemeUtils.Api31

/** decorFitsSystemWindows reads as Impl31.mDecorFitWindowInsets. */
val SplashOwner.decorFitsSystemWindows: Boolean get() = mDecorFitWindowInsets

/** applySystemBarAppearance reads as ThemeUtils.Api31.applyThemesSystemBarAppearance. */
fun SplashThemeHelper.applySystemBarAppearance(
    theme: android.content.res.Resources.Theme, decor: android.view.View, tmpTypedValue: android.util.TypedValue
) = applyThemesSystemBarAppearance(theme, decor, tmpTypedValue)

/** target reads as the view provider's implementation, SplashScreenViewProvider.impl. */
val SplashScreenViewProvider.target: Any get() = impl
