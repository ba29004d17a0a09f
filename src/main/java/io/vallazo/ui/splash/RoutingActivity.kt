/*
 * Launch screen that prepares the session, checks for required updates and then forwards the user
 * to the screen a deep link names, or to the dashboard. onCreate starts SDKs and background work.
 * If an access token is stored and a network is up, it fetches the profile and copies its fields
 * through cb9 and qc9 before routing continues. Every non-terminal outcome then reaches
 * checkDeviceSecurity, whose remote config completion listener receives the callback that calls
 * handleUpdateCheck. That method either opens an update screen or calls storeScreenSize, which
 * calls handleDeepLink, which calls exactly one open* helper.
 */
package io.vallazo.ui.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.scottyab.rootbeer.RootBeer
import com.walletconnect.RemoteConfigFetchListener
import com.walletconnect.RemoteConfigUpdateListener
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import com.walletconnect.ItemHelper
import com.walletconnect.AnalyticsSource
import com.clevertap.android.sdk.CleverTapAPI

import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.UserModel
import io.vallazo.localisation.LocaleManager
import io.vallazo.ui.WebLandingPage
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.discovery.DiscoveryScreen
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.user.UserViewModel
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

import java.time.Duration
import java.util.Date

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ResponseCodes
import com.walletconnect.ViewModelFactory2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.vallazo.services.IAPLocationWorkManager
import io.vallazo.services.IAPWorkManager
import com.walletconnect.cb9
import com.walletconnect.qc9

/**
 * Each open* helper, and each update branch in handleUpdateCheck, calls finish() after starting
 * its target, so this activity does not stay behind the screen it routes to.
 */
class RoutingActivity() : BaseActivity() {

    /**
     * Lazy, so the ViewModel and its API service are built only on the signed-in, connected path,
     * which is the one place that reads this property.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(UserViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, which the AndroidX splash API
        // requires.
        val splashScreen = installSplashScreen()
        LocaleManager.applySavedLocale(applicationContext)
        super.onCreate(savedInstanceState)
        AppsFlyerLib.getInstance().subscribeForDeepLink { }
        initFacebookSdk()
        // The billing country and any pending in-app purchase are settled in the background.
        WorkManager.getInstance(applicationContext).enqueue(listOf(OneTimeWorkRequest.from(IAPLocationWorkManager::class.java), OneTimeWorkRequest.from(IAPWorkManager::class.java)))
        // A condition that is always false lets the splash screen go as soon as the first frame is
        // drawn; it does not wait for the routing below.
        splashScreen.setKeepOnScreenCondition { false }
        // A missing token reads as the default "", so a signed-out user skips the profile request
        // and goes straight to checkDeviceSecurity.
        if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // A null activeNetworkInfo (no network at all) yields false through the safe call, so
            // routing continues without the profile request.
            val isConnected = activeNetwork?.isConnectedOrConnecting == true
            when {
                isConnected -> {
                    // Routing continues from inside this lifecycle-bound observer, so
                    // checkDeviceSecurity runs only after a response has been delivered.
                    userViewModel.getUserInfo(analyticsLogger).observe(this) { response ->
                        val status = response.status
                        val message = response.message
                        when (status) {
                            Status.SUCCESS -> {
                                val userModel = response.data as UserModel?
                                if (userModel != null) {
                                    // The nullable picture, banner and bio are passed on only when
                                    // present, so a null from the server never reaches those
                                    // setters.
                                    cb9.y(userModel.id)
                                    cb9.o(userModel.display_name)
                                    cb9.m(userModel.email)
                                    cb9.q(userModel.phone_number)
                                    if (userModel.display_pic_url != null) {
                                        cb9.z(userModel.display_pic_url)
                                    }
                                    if (userModel.banner_rel_url != null) {
                                        cb9.w(userModel.banner_rel_url)
                                    }
                                    cb9.x(userModel.is_creator)
                                    cb9.B(userModel.slug)
                                    if (userModel.bio != null) {
                                        cb9.v(userModel.bio)
                                    }
                                    val userMetaUV = userModel.userMetaUv
                                    // user_meta_uv is written through the editor held in cb9.c and
                                    // committed at once, rather than through a cb9 setter.
                                    val sessionEditor = cb9.c
                                    sessionEditor.putString("user_meta_uv", userMetaUV)
                                    sessionEditor.commit()
                                    cb9.r(userModel.primary_wallet_type)

                                    // walletconnect
                                    if (SessionPrefs.primaryWalletType == "non_custodial")
                                        // This reads SessionPrefs.primaryWalletType after cb9.r
                                        // has been given the new wallet type. Every wallet flagged
                                        // is_primary == true is passed to cb9.C in list order, so
                                        // if several are flagged, the last one is the final call.
                                        for (wallet in userModel.wallets) if (wallet.is_primary == true) cb9.C(
                                            wallet.address
                                        )

                                    // qc9 receives its own copy of the name, email, phone and,
                                    // when present, the picture.
                                    qc9.F(userModel.display_name)
                                    qc9.E(userModel.email)
                                    qc9.H(userModel.phone_number)
                                    if (userModel.display_pic_url != null) {
                                        qc9.L(userModel.display_pic_url)
                                    }
                                    // The next stage starts only after every profile field has
                                    // been handed on.
                                    checkDeviceSecurity()
                                }
                            }

                            Status.FAILURE ->
                                try {
                                    // The failure message is treated as a numeric response code. A
                                    // non-numeric message such as "Timeout" throws
                                    // NumberFormatException, and the catch below shows the message
                                    // and continues routing.
                                    val error = message?.toInt()
                                    // A region-blocked code opens ErrorActivity with error_type
                                    // "no_service_error" and finishes. It never calls
                                    // checkDeviceSecurity, so no update check or deep link
                                    // handling happens.
                                    if (error != null && ResponseCodes.notInRegionCodes.contains(error)) {
                                        val intent = Intent(applicationContext, ErrorActivity::class.java)
                                        intent.putExtra("error_type", "no_service_error")
                                        startActivity(intent)
                                        overridePendingTransition(
                                            R.anim.slide_in_right,
                                            R.anim.slide_out_left
                                        )
                                        finish()
                                    } else {
                                        ViewUtils.showToast(this@RoutingActivity, message)
                                        checkDeviceSecurity()
                                    }
                                } catch (ex: Exception) {
                                    // A non-numeric or otherwise failing message still lets the
                                    // launch proceed normally after the toast.
                                    ViewUtils.showToast(this@RoutingActivity, message)
                                    checkDeviceSecurity()
                                }

                            // An expired session shows a toast and calls logout(); routing is not
                            // continued from here.
                            Status.AUTHENTICATION_FAIL -> {
                                ViewUtils.showToast(
                                    this@RoutingActivity,
                                    getString(R.string.session_expired)
                                )
                                logout()
                            }

                            // Without internet, launch carries on with whatever profile data is
                            // already stored.
                            Status.NO_INTERNET -> checkDeviceSecurity()
                            // A request that fails otherwise does the same.
                            Status.ERROR -> checkDeviceSecurity()
                            else -> {}
                        }
                    }
                }
                else -> checkDeviceSecurity()
            }
        } else {
            // Signed-out launch: no profile request, straight to the update check and routing.
            checkDeviceSecurity()
        }
    }

    /**
     * The application id and client token are set before sdkInitialize. The deferred app link
     * fetch has an empty callback, so its result is not used here. Any exception is swallowed, so
     * a failing SDK never blocks routing. Both onCreate and onNewIntent call this method, so it
     * can run more than once per activity.
     */
    private fun initFacebookSdk() {
        try {
            val appId: String? = getString(R.string.facebook_app_id)
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
            FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
            FacebookSdk.sdkInitialize(applicationContext)
            AppLinkData.fetchDeferredAppLinkData(this, appId) { }
        } catch (ex: Exception) {
            // don't crash activity if SDK init fails
        }
    }

    /**
     * A new intent delivered to a running instance does not restart routing. It only re-runs the
     * Facebook setup and reports the intent extras as a notification click. getDefaultInstance can
     * return null, hence the safe call, and any Throwable is only printed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            initFacebookSdk()
            CleverTapAPI.getDefaultInstance(applicationContext, null)?.pushNotificationClickedEvent(intent?.extras)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Every outcome in onCreate reaches this method, except the region-blocked error and the
     * expired session.
     */
    private fun checkDeviceSecurity() {
        // Root checks; their outcome is not used for routing
        // Each check runs only when the earlier ones found nothing (RootBeer.isRooted walks them
        // in that order: root management apps, dangerous apps, su binary, dangerous props, rw
        // system paths, test-keys, su on the path, the native probe, magisk).
        RootBeer(applicationContext).isRooted

        // Either value leads to the same call, handleUpdateCheck(this). The callback goes to
        // RemoteConfigFetchListener, and the catch below also calls it directly with false.
        val checkIfDeviceIsRooted: (Boolean) -> Unit = { isRooted ->
            if (isRooted) {
                handleUpdateCheck(this)
            } else {
                handleUpdateCheck(this)
            }
        }
        // Remote config fetch; the update check runs once the fetch completes
        try {
            // The default app is initialised before FirebaseRemoteConfig.getInstance() is
            // requested.
            FirebaseApp.initializeApp(applicationContext)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The minimum fetch interval is 3600 seconds, and fetch(3600L) passes the same limit
            // explicitly. A launch within an hour of the last successful fetch is therefore served
            // from the cached values without a network round trip.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            // Defaults and settings are applied asynchronously and are not awaited before fetch is
            // issued.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.setConfigSettingsAsync(settings)
            val fetchTask = remoteConfig.fetch(3600L)
            fetchTask.addOnCompleteListener(RemoteConfigFetchListener(remoteConfig, this, checkIfDeviceIsRooted))
            // A real-time update listener is added on every call, in addition to the one-shot
            // fetch completion listener above.
            remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(remoteConfig, this))
        } catch (ex: Exception) {
            ex.printStackTrace()
            (analyticsLogger as AnalyticsDispatcher).logCrash(
                AnalyticsSource.ERROR,
                ex,
                ex.localizedMessage
            )
            // If setup throws, the crash is logged and routing proceeds at once, as if the check
            // found nothing, without waiting for remote config.
            checkIfDeviceIsRooted(false)
        }
    }

    /**
     * Stores the current display size in pixels, which depends on the orientation at launch; for
     * example, portrait 1080×2400 stores device_width 1080 and device_height 2400. Each value is
     * committed before the deep link is handled.
     */
    private fun storeScreenSize() {
        val screenWidth = resources.displayMetrics.widthPixels
        val widthEditor = qc9.q
        widthEditor.putInt("device_width", screenWidth)
        widthEditor.commit()
        val screenHeight = resources.displayMetrics.heightPixels
        val heightEditor = qc9.q
        heightEditor.putInt("device_height", screenHeight)
        heightEditor.commit()
        // Deep link handling is the last step of the chain that starts in handleUpdateCheck.
        handleDeepLink()
    }

    private fun handleDeepLink() {
        try {
            // A launch with no data URI, such as from the launcher, goes to the dashboard.
            val deeplink = intent?.data
            when {
                deeplink == null -> openDashboard()
                else -> {
                    val segments = deeplink.pathSegments
                    // Every deep link overwrites the static defaultSportSlug with its raw query
                    // text before a route is chosen.
                    ContestTabFragment.defaultSportSlug = deeplink.query.toString()
                    // A link with no path whose query contains the share_show_create_dialog text
                    // is sent to search, with the whole query as the search text.
                    if (segments.isEmpty() && deeplink.query != null && deeplink.query.toString()
                            .contains("${getString(R.string.share_show_create_dialog)}")
                    ) {
                        openSearch(deeplink.query ?: return)
                    } else if (segments.isEmpty()) {
                        openDashboard()
                    } else {
                        when {
                            // A missing or non-numeric id segment throws; the outer catch turns
                            // that into a dashboard launch.
                            segments[0] == getString(R.string.share_collections) -> openCollection(segments[1].toInt())

                            segments[0] == getString(R.string.share_items) -> {
                                // The optional third segment is passed to openItemPage's cSlug
                                // parameter, and the raw link query to its query parameter; a
                                // two-segment item link passes "" as the slug.
                                val slugName = if (segments.size > 2) segments[2] else ""
                                val cSlug = deeplink.query
                                openItemPage(segments[1].toInt(), slugName, cSlug)
                            }

                            segments[0] == getString(R.string.share_profile) -> {
                                if (segments.size > 1) {
                                    // The own-profile route is taken only when the id equals the
                                    // stored user_id (0 when unset) and isBlank on the stored
                                    // access_token is false.
                                    if (SessionPrefs.mPrefs.getInt("user_id", 0) == segments[1].toInt() && !SessionPrefs.mPrefs.getString("access_token", "")!!.isBlank()
                                    ) {
                                        openUserDeepLink()
                                    } else {
                                        openPublicProfile(segments[1].toInt())
                                    }
                                } else {
                                    // A profile link without an id opens the signed-in user's own
                                    // profile, or the dashboard when no token is stored.
                                    if (!SessionPrefs.mPrefs.getString(
                                                "access_token",
                                                ""
                                            )!!.isBlank()
                                    ) {
                                        openUserDeepLink()
                                    } else {
                                        openDashboard()
                                    }
                                }
                            }

                            segments[0] == getString(R.string.share_discover) -> {
                                // The type segment is required; a link with only one segment
                                // throws and falls back to the dashboard.
                                val type = segments[1]
                                // The search text comes from the first source that is present: the
                                // third path segment, then the fragment prefixed with '#', then
                                // the query. For example, a discover link ending in /tags#art
                                // gives type "tags" and query "#art".
                                val query: String = when {
                                    segments.size > 2 -> segments[2]
                                    deeplink.fragment != null && !deeplink.fragment!!.isBlank() -> "#${deeplink.fragment}"
                                    deeplink.query != null && !deeplink.query!!.isBlank() -> deeplink.query!!
                                    else -> ""
                                }
                                openDiscoverySearch(type, query)
                            }

                            segments[0] == getString(R.string.sports) -> {
                                // Leaderboard link: segments[2] sport slug, segments[4] match id, segments[6] contest id
                                if (segments.getOrNull(1) == "leaderboard" && segments[2] == "football") {
                                    // Indices 2, 4 and 6 must all exist. For example,
                                    // .../leaderboard/football/m/12/c/7 gives
                                    // openLeaderboard("football", "12", "7"). A shorter path
                                    // throws and ends at the dashboard, and any sport other than
                                    // football opens the gamification tab instead.
                                    openLeaderboard(
                                        segments[2],
                                        segments[4],
                                        segments[6]
                                    )
                                } else {
                                    openGamification()
                                }

                            }

                            segments[0] == getString(R.string.create) -> openLocation(segments[1])

                            // Landing-page links pass the entire URI string, not just its path.
                            segments[0] == "lp" -> openWebLandingPage("$deeplink")

                            else -> openDashboard()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any parse or index error while routing is logged as a crash and the user lands on
            // the dashboard.
            ex.printStackTrace()
            (analyticsLogger as AnalyticsDispatcher).logCrash(
                AnalyticsSource.ERROR,
                ex,
                ex.localizedMessage
            )
            openDashboard()
        }
    }

    private fun openDashboard() {
        if (intent.hasExtra("title")) {
            val title = intent.getStringExtra("title")
            val text = intent.getStringExtra("text")
        }

        // Plain dashboard launch with no extras; it is the fallback for every unmatched or failing
        // route.
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openSearch(query: String) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        // The whole query text, not a single parameter from it, becomes the "query" extra.
        i.putExtra("query", query)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openDiscoverySearch(type: String, query: String) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        val i2 = Intent(applicationContext, DiscoveryScreen::class.java)
        i2.putExtra("query", query)
        i2.putExtra("type", type)
        // startActivities builds a back stack: the discovery screen is on top, with the dashboard
        // beneath it, so Back returns to the dashboard. The other two-intent helpers below follow
        // the same pattern.
        startActivities(arrayOf(i, i2))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openUserDeepLink() {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        i.putExtra("deeplink", "user")
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    /**
     * The item intent comes from ItemHelper, and the dashboard is placed beneath it in the back
     * stack.
     */
    private fun openItemPage(itemId: Int, cSlug: String, query: String?) {
        val intents = arrayOf(
            Intent(applicationContext, DashboardScreenActivity::class.java),
            ItemHelper.createItemIntent(this, itemId, cSlug, null, query, 24)
        )
        startActivities(intents)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openCollection(collectionId: Int) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        val i2 = Intent(applicationContext, CollectionPreviewScreen::class.java)
        i2.putExtra("collection_id", collectionId)
        startActivities(arrayOf(i, i2))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openLocation(location: String) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        i.putExtra("location", location)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openGamification() {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        i.putExtra("goToGamification", true)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openLeaderboard(sportsSlug: String, matchId: String, contestId: String) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        // A non-numeric match or contest id throws here; the exception propagates to
        // handleDeepLink's catch, which opens the dashboard.
        val parsedMatchId = matchId.toInt()
        val parsedContestId = contestId.toInt()
        val i2 = Intent(applicationContext, LeaderBoardActivity::class.java)
        i2.putExtra("matchId", parsedMatchId)
        i2.putExtra("contestId", parsedContestId)
        i2.putExtra("sportsSlug", sportsSlug)
        startActivities(arrayOf(i, i2))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openPublicProfile(creatorId: Int) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        val i2 = Intent(applicationContext, PublicProfileActivity::class.java)
        i2.putExtra("creator_id", creatorId)
        startActivities(arrayOf(i, i2))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openWebLandingPage(weblandingPageUrl : String) {
        try {
            val i = Intent(applicationContext, DashboardScreenActivity::class.java)
            val i2 = Intent(applicationContext, WebLandingPage::class.java)
            i2.putExtra("url", weblandingPageUrl)
            startActivities(arrayOf(i, i2))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        } catch (ex: Exception) {
            // If starting the two-screen stack throws, the dashboard alone is opened.
            val i = Intent(applicationContext, DashboardScreenActivity::class.java)
            startActivity(i)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        }
    }

    companion object {

        /**
         * Lives in the companion and receives the activity explicitly. All six settings are read
         * before any branch is chosen, so a missing key anywhere throws and skips both prompts.
         * For example, the default "{}" has no force_update_enable, which throws JSONException and
         * leads straight to storeScreenSize.
         */
        private fun handleUpdateCheck(activity: RoutingActivity) {
            try {
                val data = qc9.k.getString("force_update", "{}")!!
                val obj = JSONObject(data)
                val dataBoolean : Boolean = obj.getBoolean("force_update_enable")
                val dataVersion = obj.getJSONObject("force_update").getInt("min_version_code")
                val dataBoolean2 : Boolean = obj.getBoolean("soft_update_enable")
                val dataVersion2 = obj.getJSONObject("soft_update").getInt("min_version_code")
                val expiryAfterDays = obj.getJSONObject("soft_update").getInt("expiry_after_days")
                val expiryAfterLaunches = obj.getJSONObject("soft_update").getInt("expiry_after_launches")

                when {
                    // A forced update applies only when it is enabled and its min_version_code is
                    // above 122; for example, 130 opens ErrorActivity, while 122 does not. The
                    // force_update object is passed along as a JSON string.
                    dataBoolean && dataVersion > 122 -> {
                        val updateData = obj.getJSONObject("force_update").toString()
                        val i = Intent(activity.applicationContext, ErrorActivity::class.java)
                        i.putExtra("force_update", true)
                        i.putExtra("update_data", updateData)
                        activity.startActivity(i)
                        activity.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        activity.finish()
                    }
                    dataBoolean2 && dataVersion2 > 122 -> {
                        // The launch counter starts from 5 when unset, so the first soft-update
                        // launch stores 6. It is incremented on every launch that reaches this
                        // branch, whether or not the prompt is shown.
                        qc9.k.getInt("app_opens_since_update_shown", 5).let {
                            val appOpens = it + 1
                            val prefEditor = qc9.q
                            prefEditor.putInt("app_opens_since_update_shown", appOpens)
                            prefEditor.commit()
                        }

                        val currentTime = System.currentTimeMillis()
                        val currentDate = Date(currentTime).toInstant()
                        // When update_shown_millis is unset, the current time is used, so the
                        // difference is 0 days. toDays truncates, so 3.5 days counts as 3.
                        val updateShownDate =
                            Date(
                                qc9.k.getLong(
                                    "update_shown_millis",
                                    System.currentTimeMillis()
                                )
                            ).toInstant()

                        val dateDiff = Duration.between(updateShownDate, currentDate).toDays()

                        // The soft prompt appears once either limit is exceeded. For example, with
                        // expiry_after_launches 5, an unset counter is already stored as 6 above
                        // and reads back here as 6, and 6 > 5 shows the prompt.
                        if (
                            dateDiff > expiryAfterDays
                            || qc9.k.getInt(
                                "app_opens_since_update_shown",
                                5
                            ) > expiryAfterLaunches
                        ) {
                            val updateData = obj.getJSONObject("soft_update").toString()
                            // The soft prompt goes to the dashboard, not ErrorActivity, with the
                            // same force_update flag and the soft_update object as update_data.
                            val i =
                                Intent(activity.applicationContext, DashboardScreenActivity::class.java)
                            i.putExtra("force_update", true)
                            i.putExtra("update_data", updateData)
                            activity.startActivity(i)
                            activity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            activity.finish()
                        } else activity.storeScreenSize()
                    }
                    else -> activity.storeScreenSize()
                }
            } catch (ex: Exception) {
                // Any parse error in the stored JSON skips both prompts and continues with normal
                // routing.
                ex.printStackTrace()
                activity.storeScreenSize()
            }
        }
    }
}
