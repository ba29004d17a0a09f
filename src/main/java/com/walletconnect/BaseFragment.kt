/*
 * Base fragment that reports screen views to analytics. trackScreen first runs the parent's
 * tracking. It then maps the runtime class's simple name to a screen-name string resource and
 * sends it, along with the class name, through sendScreenView. The companion also logs out a host
 * activity. The short-named members A0, y0 and f0 forward to refreshActivity, the analytics logger
 * and registerForActivityResult.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.data.log.analytics.events.ScreenViewEvents
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.search.SearchCollectionFragment
import io.vallazo.ui.search.SearchCreatorFragment
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.search.SearchItemsFragment
import io.vallazo.ui.user.preview.UserProfileFragment

open class BaseFragment : BaseFragment2(6) {
    /**
     * Must be set before trackScreen or y0 runs, or reading it throws
     * UninitializedPropertyAccessException; inside trackScreen that error is caught and only
     * printed.
     */
    lateinit var analyticsLogger: AnalyticsLogger

    companion object {
        /**
         * The host must implement AuthPromptHost; a null host or any other type makes the cast
         * throw before logout runs.
         */
        @JvmStatic
        fun refreshActivity(host: ActivityContext?) {
            (host as AuthPromptHost).logout()
        }


        // The short name the screens of app/ui call.
        @JvmStatic
        fun A0(host: ActivityContext?) = refreshActivity(host)

        /**
         * The fragment's logger must be an AnalyticsDispatcher for the cast to pass; the screen
         * name and class are passed unchanged, with null in the last slot.
         */
        @JvmStatic
        fun sendScreenView(fragment: BaseFragment, screeName: String, screenClass: String) {
            (fragment.analyticsLogger as AnalyticsDispatcher).logScreenView(ScreenViewEvents.ScreenView, screeName, screenClass, null)
        }
    }

    override fun trackScreen() {
        super.trackScreen()
        // Any Exception from here, such as a failed cast or an unset logger, is printed and does
        // not propagate to the caller.
        try {
            // Matching is by simple name only, so a class from another package with one of these
            // names is tracked the same way; both home fragments report the same home-tab string,
            // and unlisted classes send nothing.
            when (this.javaClass.simpleName) {
                HomeFragment::class.java.simpleName -> {
                    sendScreenView(this, getString(R.string.screenview_home_tab), this.javaClass.simpleName)
                }
                HomeV2Fragment::class.java.simpleName -> {
                    sendScreenView(this, getString(R.string.screenview_home_tab), this.javaClass.simpleName)
                }
                UserProfileFragment::class.java.simpleName -> {
                    sendScreenView(this, getString(R.string.screenview_self_profile), this.javaClass.simpleName)
                }
                SearchFragment::class.java.simpleName -> {
                    sendScreenView(this, getString(R.string.screenview_search_tab), this.javaClass.simpleName)
                }
                SearchCollectionFragment::class.java.simpleName,
                SearchItemsFragment::class.java.simpleName,
                SearchCreatorFragment::class.java.simpleName -> {
                    // Search result screens are not reported.
                }
                MoreFragment::class.java.simpleName -> {
                    sendScreenView(this, getString(R.string.screenview_settings_tab), this.javaClass.simpleName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The short name the screens of app/ui call (ld0 is this class, AppScreenAliases.kt).
    fun y0(): AnalyticsLogger = analyticsLogger

    /** registerForActivityResult under the short name the screens of app/ui call: callback first, then the contract. */
    fun f0(
        callback: androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
        contract: androidx.activity.result.contract.ActivityResultContract<android.content.Intent, androidx.activity.result.ActivityResult>
    ): of = of(registerForActivityResult(contract, callback))
}
