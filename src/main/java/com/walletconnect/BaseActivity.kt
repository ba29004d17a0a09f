package com.walletconnect

/** The base of the app's screens: tracking, error dialog, login prompt and logout from [AuthPromptHost]. */
abstract class BaseActivity(val screenKind: Int = 0) : AuthPromptHost() {
    // The short names the screens of app/ui call (fv3 is this class, AliaseshA.kt).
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
}
