/*
 * Base activity for screens: on resume it turns the runtime subclass name into a screen-view key
 * and logs it. It also logs a notification-status event when the system setting has changed since
 * it was last seen. storeRemoteConfig copies Firebase Remote Config values into PrefsHelper
 * preferences and rebuilds ExploreRegistry's chain lists from the stored chain JSON. The rest
 * shows error, image-preview and login dialogs, swaps or stacks fragments in frame_container, and
 * logs out by clearing SessionPrefs and restarting at the dashboard. analyticsLogger is lateinit
 * and must be assigned before onResume or any dialog or logout call that logs.
 */
package com.walletconnect

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.login.LoginManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.data.log.analytics.events.ABExperiment
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.log.analytics.events.ScreenViewEvents
import io.vallazo.data.model.ChainIdNetworkIdRelationModel
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.login.LoginBSDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Subclasses inherit these helpers; addFragment and showImageZoomDialog are the UserActionHandler
 * members implemented here, both working on supportFragmentManager.
 */
abstract class AuthPromptHost : ActivityBase(1), UserActionHandler {
    var pendingCallback: ResultCallback? = null
    /**
     * Stays null until onCreate; after that it holds the last notification setting seen, so
     * onResume logs only a change and not every resume.
     */
    var notificationsEnabled: Boolean? = null

    /** ----------------- AB EXPERIMENT ------------------------- **/
    var experimentStarted = false

    /**
     * Track analytics screen view event
     */
    fun trackEvent(key: AnalyticsEventKey, screenName: String, screenClass: String, map: Map<String, Any?>?) {
        // The map may be null, which is what sendScreenView always passes.
        analyticsLogger.logScreenView(key, screenName, screenClass, map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking the first reading here means the first onResume finds the same value and logs
        // nothing, unless the setting changed between creation and resume.
        notificationsEnabled = ViewUtils.areNotificationsEnabled(this)
    }

    override fun onResume() {
        super.onResume()
        try {
            var firebaseKey = ""
            // The match is on the exact simple name of the running subclass, so a subclass not
            // listed, or one that is renamed, sends no screen view from here.
            if (javaClass.simpleName == "RoutingActivity") {
                firebaseKey = getString(R.string.screenview_splash)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "CreateItemScreen") {
                firebaseKey = getString(R.string.screenview_item_create)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "BuyWebView") {
                firebaseKey = getString(R.string.screenview_item_buy_webview)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "UnlockablesWebView") {
                firebaseKey = getString(R.string.screenview_unlockables_webview)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "UpdateCollectionScreen") {
                firebaseKey = getString(R.string.screenview_collection_edit)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "EditUserProfileScreen") {
                firebaseKey = getString(R.string.screenview_user_edit)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "WebViewScreen") {
                firebaseKey = getString(R.string.screenview_webview)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "SettingsScreen") {
                firebaseKey = getString(R.string.screenview_setting)
                sendScreenView(firebaseKey, javaClass.simpleName)
            } else if (javaClass.simpleName == "WalletConnectScanQRCodeScreen") {
                firebaseKey = getString(R.string.screenview_wallet_connect)
                sendScreenView(firebaseKey, javaClass.simpleName)
            }
            // For example, stored true and now false: the field becomes false and one event is
            // sent with status false and source set to the class name. A later resume with the
            // setting still false logs nothing.
            if (ViewUtils.areNotificationsEnabled(this) != this.notificationsEnabled) {
                this.notificationsEnabled = ViewUtils.areNotificationsEnabled(this)
                analyticsLogger.logEvent(
                    GamificationEvents.NotificationStatus,
                    mapOf(
                        Pair("status", ViewUtils.areNotificationsEnabled(this)),
                        Pair("source", javaClass.simpleName)
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception in this block, including an unassigned analyticsLogger, is printed and
            // the rest of the block is skipped, without stopping the resume.
            e.printStackTrace()
        }
    }

    fun sendScreenView(firebaseKey: String, screenName: String) {
        // The Firebase key is sent as the screen name and the given screen name as the screen
        // class.
        trackEvent(ScreenViewEvents.ScreenView, firebaseKey, screenName, null)
    }


    fun showErrorDialog(title: String, icon: Int, message: String, btnShow: Boolean) {
        // The error screen view is logged before the dialog is built, so it is counted even if
        // showing the dialog then fails.
        val firebaseKey = getString(R.string.screenview_error)
        sendScreenView(firebaseKey, javaClass.simpleName)

        val bundle = Bundle()
        bundle.putInt("icon", icon)
        bundle.putString("title", title)
        bundle.putString("message", message)
        bundle.putBoolean("btnShow", btnShow)
        val errorDialog = ErrorDialogFragment()
        errorDialog.arguments = bundle
        // With isCancelable false, back presses and outside taps don't dismiss the dialog.
        errorDialog.isCancelable = false
        val transaction = supportFragmentManager.beginTransaction()
        // Removing any dialog already under this tag in the same transaction keeps at most one
        // error dialog on screen.
        val previous = supportFragmentManager.findFragmentByTag(ErrorDialogFragment::class.java.simpleName)
        if (previous != null) {
            transaction.remove(previous)
        }
        transaction.addToBackStack(null)
        // show commits the transaction that carries both the removal and the new dialog.
        errorDialog.show(transaction, ErrorDialogFragment::class.java.simpleName)
    }

    fun storeRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Each put is followed by a synchronous commit, so every value is on disk before the next
        // line. This blocks the calling thread for each key.
        PrefsHelper.mPrefsEditor.putString("v2_chains", firebaseRemoteConfig.getString("v2_chains"))
        PrefsHelper.mPrefsEditor.commit()
        // toInt keeps only the low 32 bits, so a remote value of 4294967297 would be stored as 1.
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", firebaseRemoteConfig.getLong("dg_detail_version").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("v2_wc_project_id", firebaseRemoteConfig.getString("v2_wc_project_id"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("wallet_connect_peer_meta", firebaseRemoteConfig.getString("wallet_connect_peer_meta"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("v2_namespaces", firebaseRemoteConfig.getString("v2_namespaces"))
        PrefsHelper.mPrefsEditor.commit()
        // media domains are always stored with an https:// prefix
        val mediaBaseDomain = firebaseRemoteConfig.getString("MEDIA_BASE_DOMAIN")
        PrefsHelper.mPrefsEditor.putString(
            "MEDIA_BASE_DOMAIN",
            if (!mediaBaseDomain.startsWith("https://")) "https://$mediaBaseDomain" else mediaBaseDomain
        )
        PrefsHelper.mPrefsEditor.commit()
        val aiMediaDomain = firebaseRemoteConfig.getString("AI_IMAGE_KIT_MEDIA_DOMAIN")
        // The same prefix rule as for MEDIA_BASE_DOMAIN.
        PrefsHelper.mPrefsEditor.putString(
            "AI_IMAGE_KIT_MEDIA_DOMAIN",
            if (!aiMediaDomain.startsWith("https://")) "https://$aiMediaDomain" else aiMediaDomain
        )
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_SAMPLE_COUNT", firebaseRemoteConfig.getLong("AI_IMAGE_GEN_SAMPLE_COUNT"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_STEP_COUNT", firebaseRemoteConfig.getLong("AI_IMAGE_GEN_STEP_COUNT"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", firebaseRemoteConfig.getLong("AI_IMAGE_GEN_POLL_TIMER"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("AI_PROMPT_GEN_SAMPLE_COUNT_WEB", firebaseRemoteConfig.getLong("AI_PROMPT_GEN_SAMPLE_COUNT_WEB"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("AI_PROMPT_GEN_POLL_TIMER", firebaseRemoteConfig.getLong("AI_PROMPT_GEN_POLL_TIMER"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("AI_SIZES", firebaseRemoteConfig.getString("AI_SIZES"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("AVATAR_TEMPLATES", firebaseRemoteConfig.getString("AVATAR_TEMPLATES"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("AI_EFFECTS", firebaseRemoteConfig.getString("AI_EFFECTS"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("AI_EXPLORE", firebaseRemoteConfig.getString("AI_EXPLORE"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong("GAMIFICATION_UPDATE_TIMER_INTERVAL", firebaseRemoteConfig.getLong("GAMIFICATION_UPDATE_TIMER_INTERVAL"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("COACH_MARKS", firebaseRemoteConfig.getString("COACH_MARKS"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong(
            "GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", firebaseRemoteConfig.getLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL")
        )
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("PROMOTIONAL_BANNERS", firebaseRemoteConfig.getString("PROMOTIONAL_BANNERS"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("COUNTRY_ALLOWED", firebaseRemoteConfig.getString("COUNTRY_ALLOWED"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("GAMIFICATION_HELP_VIDEO", firebaseRemoteConfig.getString("GAMIFICATION_HELP_VIDEO"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("DEFAULT_GAMIFICATION_TAB", firebaseRemoteConfig.getString("DEFAULT_GAMIFICATION_TAB"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putLong(
            "GAMIFICATION_VIDEO_HELP_SESSION_COUNT", firebaseRemoteConfig.getLong("GAMIFICATION_VIDEO_HELP_SESSION_COUNT")
        )
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("HOMEPAGE_BANNERS", firebaseRemoteConfig.getString("HOMEPAGE_BANNERS"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("LOGIN_BANNER", firebaseRemoteConfig.getString("LOGIN_BANNER"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("terms_and_condition_url", firebaseRemoteConfig.getString("terms_and_condition_url"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("privacy_policy_url", firebaseRemoteConfig.getString("privacy_policy_url"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("about_us_url", firebaseRemoteConfig.getString("about_us_url"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("help_support_url", firebaseRemoteConfig.getString("help_support_url"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("creator_signup_url", firebaseRemoteConfig.getString("creator_signup_url"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("force_update", firebaseRemoteConfig.getString("force_update"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_dg_quantity_creators", firebaseRemoteConfig.getLong("max_dg_quantity_creators").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_dg_quantity_non_creators", firebaseRemoteConfig.getLong("max_dg_quantity_non_creators").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_dg_media_size", firebaseRemoteConfig.getLong("max_dg_media_size").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("min_dg_media_size", firebaseRemoteConfig.getLong("min_dg_media_size").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_quantity_to_show", firebaseRemoteConfig.getLong("max_quantity_to_show").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_available_quantity_to_show", firebaseRemoteConfig.getLong("max_available_quantity_to_show").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("max_days_to_show", firebaseRemoteConfig.getLong("max_days_to_show").toInt())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("min_withdraw_amount_usd", firebaseRemoteConfig.getLong("min_withdraw_amount_usd").toInt())
        PrefsHelper.mPrefsEditor.commit()
        // sale_config must parse as a JSON object with all four keys read below. A parse error or
        // missing key throws out of this method, and no key after that point is written.
        val separateSaleConfig = JSONObject(firebaseRemoteConfig.getString("sale_config"))
        PrefsHelper.mPrefsEditor.putInt("start_date_max_offset_days", separateSaleConfig.getInt("start_date_max_offset_days"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putInt("default_sale_duration_days", separateSaleConfig.getInt("default_sale_duration_days"))
        PrefsHelper.mPrefsEditor.commit()
        // Prices come out of the JSON as doubles and are narrowed to floats.
        PrefsHelper.mPrefsEditor.putFloat("maximum_sale_price_usd", separateSaleConfig.getDouble("maximum_sale_price_usd").toFloat())
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putFloat("minimum_sale_price_usd", separateSaleConfig.getDouble("minimum_sale_price_usd").toFloat())
        PrefsHelper.mPrefsEditor.commit()
        // This is the only optional sale key: if it is missing, the exception is printed and the
        // sale values committed above stay stored.
        try {
            PrefsHelper.mPrefsEditor
                .putFloat("iap_custom_minimum_usd", separateSaleConfig.getDouble("iap_custom_minimum_usd").toFloat())
            PrefsHelper.mPrefsEditor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // cookie_config must hold buy_cookie and rewards_cookie. Their values are stored under
        // preference names that differ from the JSON keys.
        val separateCookieConfig = JSONObject(firebaseRemoteConfig.getString("cookie_config"))
        PrefsHelper.mPrefsEditor.putString("cookie_buy_webview", separateCookieConfig.getString("buy_cookie"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("cookie_unlockables_webview", separateCookieConfig.getString("rewards_cookie"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString(
            "mobile_login_supported_country_codes", firebaseRemoteConfig.getString("mobile_login_supported_country_codes")
        )
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("mobile_login_disabled_notice", firebaseRemoteConfig.getString("mobile_login_disabled_notice"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("user_onboarding", firebaseRemoteConfig.getString("user_onboarding"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("w3_disabled_countries", firebaseRemoteConfig.getString("w3_disabled_countries"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("w3_disabled_notice", firebaseRemoteConfig.getString("w3_disabled_notice"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("region_based_strings", firebaseRemoteConfig.getString("region_based_strings"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("home_screen_order_list", firebaseRemoteConfig.getString("home_screen_order_list"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("home_screen_categories", firebaseRemoteConfig.getString("home_screen_categories"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putString("public_profile_widgets", firebaseRemoteConfig.getString("public_profile_widgets"))
        PrefsHelper.mPrefsEditor.commit()
        // Reads back the v2_chains string committed at the top of this method and parses it as a
        // JSON array of chain objects.
        val jObjectChainConfig = JSONArray(PrefsHelper.mPrefs.getString("v2_chains", "{}")!!)
        for (j in 0 until jObjectChainConfig.length()) {
            val separateV2OBect = jObjectChainConfig.get(j) as JSONObject
            // Only entries whose enabled flag is true are used: chain_id goes into pendingItems as
            // a Long, and through also a chain_id/chain/network model goes into activeItems.
            // Nothing is cleared first, so each call appends the enabled chains again.
            if (separateV2OBect.getBoolean("enabled")) ExploreRegistry.pendingItems.add(separateV2OBect.getLong("chain_id"))
                .also { ExploreRegistry.activeItems.add(ChainIdNetworkIdRelationModel(separateV2OBect.getString("chain_id"), separateV2OBect.getString("chain"), separateV2OBect.getString("network"))) }
        }
        // These remote booleans, the event switches and gifting, are stored as they are.
        PrefsHelper.mPrefsEditor.putBoolean("enable_events", firebaseRemoteConfig.getBoolean("enable_events"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_events_firebase", firebaseRemoteConfig.getBoolean("enable_events_firebase"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_events_mixpanel", firebaseRemoteConfig.getBoolean("enable_events_mixpanel"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_events_facebook", firebaseRemoteConfig.getBoolean("enable_events_facebook"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_events_appsflyer", firebaseRemoteConfig.getBoolean("enable_events_appsflyer"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_events_ct", firebaseRemoteConfig.getBoolean("enable_events_ct"))
        PrefsHelper.mPrefsEditor.commit()
        PrefsHelper.mPrefsEditor.putBoolean("enable_gifting", firebaseRemoteConfig.getBoolean("enable_gifting"))
        PrefsHelper.mPrefsEditor.commit()
        // track A/B experiments
        try {
            // This step runs in its own try, so a missing or malformed experiment config only
            // skips the experiment event and does not stop the values already stored.
            val separateExperimentConfig = JSONObject(firebaseRemoteConfig.getString("experiment"))
            // experimentStarted belongs to this activity instance, so the start event is sent at
            // most once per instance, however often this method runs. A new instance can send it
            // again.
            if (separateExperimentConfig.getBoolean("enabled") && !experimentStarted) {
                experimentStarted = true
                val remoteConfig = mutableMapOf<String, String>()
                // Every Remote Config entry is sent as a string, not only the experiment keys.
                firebaseRemoteConfig.all.forEach {
                    val key = it.key
                    val value = it.value
                    remoteConfig[key] = value.asString()
                }
                // send event
                analyticsLogger.logEvent(ABExperiment.ExperimentStarted, remoteConfig)
            }
        } catch (e: Exception) {
            // missing or malformed experiment config is ignored
        }
    }

    fun replaceFragment(fragment: Fragment) {
        try {
            // Replace is not added to the back stack, so back does not return to the previous
            // fragment. Any failure, such as committing after state is saved, is dropped without
            // logging.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container, fragment)
            transaction.commit()
        } catch (_: Exception) {
        }
    }

    override fun addFragment(fragment: BaseFragment, tag: String?) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            // add keeps the current fragment underneath. The back-stack entry under tag lets
            // popBackStack remove just this one.
            transaction.add(R.id.frame_container, fragment)
            transaction.addToBackStack(tag)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun popBackStack() {
        try {
            // The pop is queued and runs later, taking off the newest back-stack entry, such as
            // one added by addFragment.
            supportFragmentManager.popBackStack()
        } catch (expected: Exception) {
            expected.printStackTrace()
        }
    }

    override fun showImageZoomDialog(imageUrl: String?, type: Boolean) {
        // A null, empty or blank URL does nothing: no log, no screen view and no dialog.
        if (!imageUrl.isNullOrBlank()) {
            // The URL is written to the log at error level.
            Timber.e(imageUrl)
            val firebaseKey = getString(R.string.screenview_image_zoom)
            sendScreenView(firebaseKey, javaClass.simpleName)
            val dialogFragmentImagePreview = ImagePreviewDialogFragment.newInstance(imageUrl, type, false)
            val transaction = supportFragmentManager.beginTransaction()
            // Uses the same one-at-a-time pattern as showErrorDialog: a preview already under this
            // tag is removed in the transaction that shows the new one.
            val previous = supportFragmentManager.findFragmentByTag(ImagePreviewDialogFragment::class.java.simpleName)
            if (previous != null) {
                transaction.remove(previous)
            }
            transaction.addToBackStack(null)
            dialogFragmentImagePreview.show(transaction, ImagePreviewDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Logs the logout event, clears the user session and restarts the app on the dashboard screen.
     * The user id is kept in the app-wide preferences.
     */
    fun logout() {
        // The user id comes from SessionPrefs and is 0 when no user is stored.
        analyticsLogger.logEvent(
            LoginEvents.LoginLogout,
            mapOf(Pair("user_id", SessionPrefs.mPrefs.getInt("user_id", 0)))
        )
        // The id is copied into PrefsHelper before the session is cleared, so it outlives the
        // clear below.
        val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
        PrefsHelper.mPrefsEditor.putInt("user_id", userId)
        PrefsHelper.mPrefsEditor.commit()
        // The sign-in provider must be read before the clear, because clear erases it.
        val signInProvider = SessionPrefs.mPrefs.getString("signin_provider", "")!!
        SessionPrefs.mPrefsEditor.clear().apply()
        // The Facebook SDK session is ended only when the stored provider equals the Facebook
        // login string. Other providers skip this call.
        if (signInProvider == getString(R.string.login_connect_social_fb)) {
            LoginManager.getInstance().logOut()
        }
        (AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }).resetAll()
        val intent = Intent(this, DashboardScreenActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the task, so back cannot return to screens
        // from the logged-in session.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // The transition must be overridden right after startActivity and before finish for the
        // slide animation to apply.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    /**
     * Sets the given status bar color, drawing the system bar background.
     *
     * @param colorId the color to apply
     */
    fun setStatusBarColor(colorId: Int) {
        try {
            val window: Window? = window
            if (window != null) {
                // A color set on statusBarColor only shows with system-bar backgrounds drawn and
                // the translucent flag cleared. colorId is applied as an ARGB color value, so a
                // resource id must be resolved to a color first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = colorId
            }
        } catch (_: Exception) {
        }
    }

    var lastScreenName: String? = null
    /**
     * Must be assigned before any method here that logs. Reading it earlier throws, which onResume
     * catches but the other callers do not.
     */
    lateinit var analyticsLogger: AnalyticsLogger

    companion object {
        @JvmField
        var sInitialized = false

        /**
         * Static so that callers without an AuthPromptHost instance can open the login sheet with
         * their own FragmentManager.
         */
        @JvmStatic
        fun showLoginDialog(
            loginTitle: String, overrideScheme: Any?, identifier: String, fragmentManager: FragmentManager, sourceScreen: String
        ) {
            val tag = LoginBSDialogFragment::class.java.simpleName
            val dialog = LoginBSDialogFragment.newInstance(loginTitle, overrideScheme, identifier, sourceScreen)
            try {
                // show can throw if the manager has already saved its state.
                dialog.show(fragmentManager, tag)
            } catch (expected: Exception) {
                expected.printStackTrace()
                // The fallback adds the dialog with commitAllowingStateLoss, so it still appears,
                // but it can be lost if the activity state is later restored.
                val transaction = fragmentManager.beginTransaction()
                transaction.add(dialog, tag)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /** The permission asked for through [permissionLauncher], and the screen that waits for its answer. */
    var mPermission: String? = null
    var permissionClickListener: PermissionClickListener? = null

    /**
     * Registration happens while the activity is being constructed, as the Activity Result API
     * requires it before the activity starts. Each permission result is passed to the
     * CallbackDispatcher built with this activity.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CallbackDispatcher(this, 4)
    )

    /**
     * registerForActivityResult for a CallbackDispatcher, whose callback takes any result: each
     * result of the contract is handed on to it as it comes.
     */
    fun <I, O> registerForActivityResult(
        contract: androidx.activity.result.contract.ActivityResultContract<I, O>,
        callback: CallbackDispatcher
    ): ActivityResultLauncher<I> = registerForActivityResult(contract, ActivityResultCallback<O> { callback.onActivityResult(it) })
}
