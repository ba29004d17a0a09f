package com.walletconnect

/** The base of the app's screens: tracking, error dialog, login prompt and logout from [AuthPromptHost]. */
abstract class BaseActivity(val screenKind: Int = 0) : AuthPromptHost() {
    // The short names the screens of app/ui call (fv3 is this class, AppScreenAliases.kt).
    fun j0(): AnalyticsLogger = analyticsLogger
    fun n0() = logout()

    /** registerForActivityResult under the short name the screens of app/ui call: callback first, then the contract. */
    fun T(
        callback: androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
        contract: androidx.activity.result.contract.ActivityResultContract<android.content.Intent, androidx.activity.result.ActivityResult>
    ): of = of(registerForActivityResult(contract, callback))

    /** setSupportActionBar under the short name the screens of app/ui call. */
    fun e0(toolbar: androidx.appcompat.widget.Toolbar?) = setSupportActionBar(toolbar)

    /** The support action bar, under the short name the screens of app/ui call, with its short-named setters. */
    fun c0(): SupportBar? = supportActionBar?.let { SupportBar(it) }

    /** An action bar under the short names the screens call: r home-as-up, s show home, v title. */
    class SupportBar(val bar: androidx.appcompat.app.ActionBar) {
        fun r(enabled: Boolean) = bar.setDisplayHomeAsUpEnabled(enabled)
        fun s(enabled: Boolean) = bar.setDisplayShowHomeEnabled(enabled)
        fun v(title: CharSequence?) { bar.title = title }
    }

    /** trackEvent under the short name the screens of app/ui call. */
    fun l0(key: AnalyticsEventKey, screenName: String, screenClass: String, map: Map<String, Any?>?) =
        trackEvent(key, screenName, screenClass, map)

    /** The back-press dispatcher under the short name the screens of app/ui call; on it a adds a callback. */
    fun b(): BackPress = BackPress(onBackPressedDispatcher)

    class BackPress(val dispatcher: androidx.activity.OnBackPressedDispatcher) {
        fun a(owner: androidx.lifecycle.LifecycleOwner, callback: androidx.activity.OnBackPressedCallback) =
            dispatcher.addCallback(owner, callback)

        /** onBackPressed under its short name. */
        fun c() = dispatcher.onBackPressed()
    }

    /** popBackStack under the short name the screens of app/ui call (uc0 is this class, AppScreenAliases.kt). */
    fun q0() = popBackStack()

    /** addFragment under the short name the screens of app/ui call. */
    fun i0(fragment: BaseFragment, tag: String?) = addFragment(fragment, tag)

    /** showLoginDialog under the short name the screens of app/ui call. */
    fun o0(
        loginTitle: String, overrideScheme: Any?, identifier: String,
        fragmentManager: androidx.fragment.app.FragmentManager, sourceScreen: String
    ) = showLoginDialog(loginTitle, overrideScheme, identifier, fragmentManager, sourceScreen)
}
