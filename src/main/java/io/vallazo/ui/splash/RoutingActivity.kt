package io.vallazo.ui.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Tasks
import com.scottyab.rootbeer.RootBeerNative
import com.walletconnect.at5
import com.walletconnect.ba2
import com.walletconnect.SessionPrefs
import com.walletconnect.eba
import com.walletconnect.ff8
import com.walletconnect.gd1
import com.walletconnect.gf8
import com.walletconnect.gs0
import com.walletconnect.h9
import com.walletconnect.hhb
import com.walletconnect.iy8
import com.walletconnect.mk8
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.om5
import com.walletconnect.pxb
import com.walletconnect.PrefsHelper
import com.walletconnect.rc0
import com.walletconnect.sm7
import com.walletconnect.t33
import com.walletconnect.tc0
import com.walletconnect.BaseActivity
import com.walletconnect.vf7
import com.walletconnect.vj0
import com.walletconnect.vm7
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsSource
import com.clevertap.android.sdk.CleverTapAPI
import com.walletconnect.yh5
import com.walletconnect.yz
import com.walletconnect.zy2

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

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.time.Duration
import java.util.Date
import java.util.NoSuchElementException
import java.util.Scanner

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ResponseCodes
import com.walletconnect.ViewModelFactory2

class RoutingActivity() : BaseActivity(), gs0 {

    private val userViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(UserViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ff8(this)
            else
                gf8(this)
        splashScreen.a()
        LocaleManager.applySavedLocale(applicationContext)
        super.onCreate(savedInstanceState)
        AppsFlyerLib.getInstance().subscribeForDeepLink(vm7(this))
        initFacebookSdk()
        splashScreen.b { false }
        splashScreen.c(sm7(this))
        CleverTapAPI.getDefaultInstance(applicationContext, null)?.let { it.b.h.E(this) }
        // The user info request runs only when this access_token check is false. Otherwise routing
        // goes straight to checkDeviceSecurity.
        if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val isConnected = activeNetwork?.isConnectedOrConnecting == true
            when {
                isConnected -> {
                    // The observer is tied to this activity's lifecycle and reacts to each emitted
                    // response by its status.
                    userViewModel.getUserInfo(analyticsLogger).observe(this) { response ->
                        val status = response.a
                        val message = response.c
                        when (status) {
                            Status.SUCCESS -> {
                                val userModel = response.b as UserModel?
                                if (userModel != null) {
                                    SessionPrefs.setUserId(userModel.id)
                                    SessionPrefs.setFullname(userModel.display_name)
                                    SessionPrefs.setEmail(userModel.email)
                                    SessionPrefs.setPhone(userModel.phone_number)
                                    if (userModel.display_pic_url != null) {
                                        SessionPrefs.setImage(userModel.display_pic_url)
                                    }
                                    if (userModel.banner_rel_url != null) {
                                        SessionPrefs.setCoverImage(userModel.banner_rel_url)
                                    }
                                    SessionPrefs.setCreator(userModel.is_creator)
                                    SessionPrefs.setSlug(userModel.slug)
                                    if (userModel.bio != null) {
                                        SessionPrefs.setBio(userModel.bio)
                                    }
                                    val userMetaUV = userModel.userMetaUv
                                    val sessionEditor = SessionPrefs.mPrefsEditor
                                    sessionEditor.putString("user_meta_uv", userMetaUV)
                                    // commit() writes synchronously, so user_meta_uv is stored
                                    // before the later steps run.
                                    sessionEditor.commit()
                                    SessionPrefs.setPrimaryWalletType(userModel.primary_wallet_type)

                                    // walletconnect
                                    if (SessionPrefs.primaryWalletType == "non_custodial")
                                        for (wallet in userModel.wallets) if (wallet.is_primary == true) SessionPrefs.setWalletAddress(
                                            wallet.address
                                        )

                                    PrefsHelper.setFullname(userModel.display_name)
                                    PrefsHelper.setEmail(userModel.email)
                                    PrefsHelper.setPhone(userModel.phone_number)
                                    if (userModel.display_pic_url != null) {
                                        PrefsHelper.setImage(userModel.display_pic_url)
                                    }
                                    checkDeviceSecurity()
                                }
                            }

                            Status.FAILURE ->
                                try {
                                    // A non-numeric message throws NumberFormatException, and the
                                    // catch below shows the raw message instead. A null message
                                    // skips the error screen and takes the else branch.
                                    val error = message?.toInt()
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
                                    }
                                } catch (ex: Exception) {
                                    ViewUtils.showToast(this@RoutingActivity, message)
                                }

                            Status.AUTHENTICATION_FAIL -> {
                                ViewUtils.showToast(
                                    this@RoutingActivity,
                                    getString(R.string.session_expired)
                                )
                                logout()
                            }

                            // With no connection the stored user data is left as it is, and
                            // startup continues to the security check.
                            Status.NO_INTERNET -> checkDeviceSecurity()
                            else -> {}
                        }
                    }
                }
            }
        } else {
            checkDeviceSecurity()
        }
    }

    /**
     * This is called from both onCreate and onNewIntent, so it can run more than once. Failures
     * are swallowed so routing continues.
     */
    private fun initFacebookSdk() {
        try {
            var appId: String? = getString(R.string.facebook_app_id)
            val listener = sm7(this)
            pxb.d(this, "context")
            pxb.d(listener, "completionHandler")
            if (appId == null) {
                pxb.d(this, "context")
                appId = zy2.b()
            }
            pxb.d(appId, "applicationId")
            zy2.c().execute(yz(applicationContext, appId, listener))
        } catch (ex: Exception) {
            // don't crash activity if SDK init fails
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            initFacebookSdk()
            CleverTapAPI.getDefaultInstance(applicationContext, null)?.pushNotificationClickedEvent(intent?.extras)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Each check runs only when all earlier ones found nothing, so once a device is flagged the
     * later probes are skipped.
     */
    private fun checkDeviceSecurity() {
        // Root checks; their outcome is not used for routing
        val cacheHolder = iy8(9, applicationContext)
        val possibleRootFiles = ArrayList(listOf(*eba.a))
        if (!cacheHolder.d(possibleRootFiles)) {
            val mResultFiles = java.util.ArrayList<String>()
            mResultFiles.addAll(listOf(*eba.b))
            if (!cacheHolder.d(mResultFiles) && !iy8.c("su")) {
                val requiredProps: MutableMap<String, String> = HashMap()
                requiredProps["ro.debuggable"] = "1"
                requiredProps["ro.secure"] = "0"
                var probablyRooted = false
                val lines: Array<String>? = try {
                    val bufferedReader: InputStream? = Runtime.getRuntime().exec("getprop").inputStream
                    // The "\\A" delimiter makes the Scanner return the whole output as one token.
                    // Empty output throws NoSuchElementException, caught below as null. Trailing
                    // empty lines are dropped after the split.
                    if (bufferedReader == null) null else Scanner(bufferedReader).useDelimiter("\\A")
                        .next().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                    null
                }
                if (lines != null) {
                    for (line in lines) {
                        for (key in requiredProps.keys) {
                            // Matching is by substring, so a key also matches any longer property
                            // name that contains it.
                            if (line.contains(key)) {
                                val value = vj0.n("[", requiredProps[key], "]")
                                if (line.contains(value)) {
                                    "$key = $value detected!"
                                    hhb.b()
                                    probablyRooted = true
                                }
                            }
                        }
                    }
                }
                if (!probablyRooted) {
                    val result1: Array<String>? = try {
                        val bufferedReader2: InputStream? = Runtime.getRuntime().exec("mount").inputStream
                        if (bufferedReader2 == null) null else Scanner(bufferedReader2)
                            .useDelimiter("\\A").next().split("\n").dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: NoSuchElementException) {
                        e.printStackTrace()
                        null
                    }
                    if (result1 != null) {
                        for (line in result1) {
                            // Lines are split on single spaces. For example "/dev/block/x on
                            // /system type ext4 (rw,seclabel)" gives mount point "/system" at
                            // index 2 and "(rw,seclabel)" at index 5. Lines with fewer than six
                            // fields are logged and skipped.
                            val lineArgs = line.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (lineArgs.size < 6) {
                                hhb.a("Error formatting mount line: $line")
                                continue
                            }
                            val mountPoint = lineArgs[2]
                            var mountOptions = lineArgs[5]
                            for (path in eba.d) {
                                if (mountPoint.equals(path, ignoreCase = true)) {
                                    // The parentheses are stripped so that "(rw,seclabel)" splits
                                    // into "rw" and "seclabel".
                                    mountOptions = mountOptions.replace("(", "")
                                    mountOptions = mountOptions.replace(")", "")
                                    val options =
                                        mountOptions.split(",").toTypedArray()
                                    for (option in options) {
                                        if (option.equals("rw", ignoreCase = true)) {
                                            "$path path is mounted with rw permissions! $line"
                                            hhb.b()
                                            probablyRooted = true

                                            // This ends only the option loop, so other paths and
                                            // mount lines are still scanned.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!probablyRooted) {
                        val buildTags = Build.TAGS
                        // The su lookup and the native probe run only when TAGS is null or lacks
                        // "test-keys".
                        if (buildTags == null || !buildTags.contains("test-keys")) {
                            var found = false
                            var proc: Process? = null
                            try {
                                proc = Runtime.getRuntime().exec(arrayOf("which", "su"))
                                val `in` = BufferedReader(InputStreamReader(proc.inputStream))
                                // Any output line from "which su" counts as found, and any failure
                                // counts as not found. The process is destroyed in every case.
                                found = `in`.readLine() != null
                            } catch (t: Throwable) {
                                found = false
                            } finally {
                                proc?.destroy()
                            }
                            if (!found) {
                                var foundRootNative = false
                                // When RootBeerNative.a is false, the native probe is skipped and
                                // only logged.
                                if (!RootBeerNative.a) {
                                    hhb.a("We could not load the native library to test for root")
                                } else {
                                    val suPaths = eba.a()
                                    val suPathTests = arrayOfNulls<String>(suPaths.size)
                                    for (i in suPathTests.indices) {
                                        suPathTests[i] = om5.s(
                                            StringBuilder(),
                                            suPaths[i],
                                            "su"
                                        )
                                    }
                                    val rootBeerNative = RootBeerNative()
                                    // A missing native method is treated as no root found rather
                                    // than crashing the activity.
                                    try {
                                        rootBeerNative.setLogDebugMessages(cacheHolder.a_3)
                                        foundRootNative =
                                            rootBeerNative.checkForRoot(suPathTests) > 0
                                    } catch (ignored: UnsatisfiedLinkError) {
                                        foundRootNative = false
                                    }
                                }
                                if (!foundRootNative) {
                                    iy8.c("magisk")
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both branches call handleUpdateCheck, so routing continues the same way whatever is
        // passed. The catch below relies on this by passing false.
        val checkIfDeviceIsRooted: (Boolean) -> Unit = { isRooted ->
            if (isRooted) {
                handleUpdateCheck(this)
            } else {
                handleUpdateCheck(this)
            }
        }
        // Remote config fetch; the update check runs once the fetch completes
        try {
            t33.i(applicationContext)
            val remoteConfig = (t33.d().b(vf7::class.java) as vf7).b("firebase")
            val settingsBuilder = at5(5)
            settingsBuilder.a(3600L)
            val settings = at5(settingsBuilder)
            remoteConfig.g()
            Tasks.call(remoteConfig.c, yh5(8, remoteConfig, settings))
            val fetchTask = remoteConfig.g.a(3600L)
                .onSuccessTask(com.google.firebase.concurrent.a.a(), h9(27))
            fetchTask.addOnCompleteListener(rc0(remoteConfig, this, checkIfDeviceIsRooted))
            val configUpdateListener = tc0(remoteConfig, this)
            val updateHandler = remoteConfig.j
            // The nested synchronized on the same monitor does not block, since JVM locks are
            // reentrant.
            synchronized(updateHandler) {
                updateHandler.b.add(configUpdateListener)
                synchronized(updateHandler) {
                    // A listener was added under this same lock just above, so this test is never
                    // false here.
                    if (!updateHandler.b.isEmpty()) {
                        (updateHandler.c as gd1).e(0L)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            (analyticsLogger as AnalyticsDispatcher).logCrash(
                AnalyticsSource.ERROR,
                ex,
                ex.localizedMessage
            )
            // Any failure while setting up remote config still reaches the update check, so
            // startup goes on without fresh config.
            checkIfDeviceIsRooted(false)
        }
    }

    /**
     * Reached only through handleUpdateCheck, when no update screen is shown.
     */
    private fun storeScreenSize() {
        val screenWidth = resources.displayMetrics.widthPixels
        val widthEditor = PrefsHelper.mPrefsEditor
        widthEditor.putInt("device_width", screenWidth)
        widthEditor.commit()
        // displayMetrics follow the orientation at launch, so in landscape the stored width is the
        // longer side.
        val screenHeight = resources.displayMetrics.heightPixels
        val heightEditor = PrefsHelper.mPrefsEditor
        heightEditor.putInt("device_height", screenHeight)
        heightEditor.commit()
        // Both sizes are committed synchronously before deep link routing starts.
        handleDeepLink()
    }

    private fun handleDeepLink() {
        try {
            val deeplink = intent?.data
            when {
                deeplink == null -> openDashboard()
                else -> {
                    val segments = deeplink.pathSegments
                    // This is set for every deep link. With no query, the text "null" is stored.
                    ContestTabFragment.defaultSportSlug = deeplink.query.toString()
                    // A link with no path whose query contains the share_show_create_dialog text
                    // opens search with that query.
                    if (segments.isEmpty() && deeplink.query != null && deeplink.query.toString()
                            .contains("${getString(R.string.share_show_create_dialog)}")
                    ) {
                        openSearch(deeplink.query ?: return)
                    } else if (segments.isEmpty()) {
                        openDashboard()
                    } else {
                        when {
                            // A missing or non-numeric segments[1] here or in the branches below
                            // throws, and the catch sends the user to the dashboard.
                            segments[0] == getString(R.string.share_collections) -> openCollection(segments[1].toInt())

                            segments[0] == getString(R.string.share_items) -> {
                                // With three or more segments, the third is passed as the slug,
                                // otherwise an empty string. The query is passed along unchanged
                                // and may be null.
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
                                val type = segments[1]
                                val query: String = when {
                                    segments.size > 2 -> segments[2]
                                    // The query comes from the third segment first, then the
                                    // fragment prefixed with "#", then the URI query, and
                                    // otherwise an empty string.
                                    deeplink.fragment != null && !deeplink.fragment!!.isBlank() -> "#${deeplink.fragment}"
                                    deeplink.query != null && !deeplink.query!!.isBlank() -> deeplink.query!!
                                    else -> ""
                                }
                                openDiscoverySearch(type, query)
                            }

                            segments[0] == getString(R.string.sports) -> {
                                // Leaderboard link: segments[2] sport slug, segments[4] match id, segments[6] contest id
                                if (segments[1] == "leaderboard" && segments[2] == "football") {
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

                            // The full link, including its query, is passed to the landing page.
                            segments[0] == "lp" -> openWebLandingPage("$deeplink")

                            else -> openDashboard()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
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

        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    private fun openSearch(query: String) {
        val i = Intent(applicationContext, DashboardScreenActivity::class.java)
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
        // startActivities places the dashboard under the target screen, so Back from the target
        // returns to the dashboard. The other two-screen routes use the same pairing.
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

    private fun openItemPage(itemId: Int, cSlug: String, query: String?) {
        val intents = arrayOf(
            Intent(applicationContext, DashboardScreenActivity::class.java),
            ba2.e(this, itemId, cSlug, null, query, 24)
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
        val parsedMatchId = matchId.toInt()
        val parsedContestId = contestId.toInt()
        val i2 = Intent(applicationContext, LeaderBoardActivity::class.java)
        i2.putExtra("matchId", parsedMatchId)
        i2.putExtra("contestId", parsedContestId)
        i2.putExtra("sportsSlug", sportsSlug)
        startActivities(arrayOf(i, i2))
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
            val i = Intent(applicationContext, DashboardScreenActivity::class.java)
            startActivity(i)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        }
    }

    companion object {

        /**
         * Chooses between the force update screen, the soft update prompt and normal routing,
         * based on the stored force_update JSON.
         */
        private fun handleUpdateCheck(activity: RoutingActivity) {
            try {
                // With the "{}" default, getBoolean throws JSONException, so with no stored config
                // startup continues to storeScreenSize.
                val data = PrefsHelper.mPrefs.getString("force_update", "{}")!!
                val obj = JSONObject(data)
                // All six values are read before deciding, so a config without the soft_update
                // object also skips the force update. A missing key throws and the catch falls
                // through to storeScreenSize.
                val dataBoolean : Boolean = obj.getBoolean("force_update_enable")
                val dataVersion = obj.getJSONObject("force_update").getInt("min_version_code")
                val dataBoolean2 : Boolean = obj.getBoolean("soft_update_enable")
                val dataVersion2 = obj.getJSONObject("soft_update").getInt("min_version_code")
                val expiryAfterDays = obj.getJSONObject("soft_update").getInt("expiry_after_days")
                val expiryAfterLaunches = obj.getJSONObject("soft_update").getInt("expiry_after_launches")

                when {
                    // The force update is tested first and wins when both are enabled. Either path
                    // needs min_version_code above 122.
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
                        // The counter reads 5 when unset and is committed before the check below
                        // reads it again. So the first soft-update launch compares 6 with
                        // expiry_after_launches: with expiry_after_launches 5 the prompt shows at
                        // once.
                        PrefsHelper.mPrefs.getInt("app_opens_since_update_shown", 5).let {
                            val appOpens = it + 1
                            val prefEditor = PrefsHelper.mPrefsEditor
                            prefEditor.putInt("app_opens_since_update_shown", appOpens)
                            prefEditor.commit()
                        }

                        val currentTime = System.currentTimeMillis()
                        val currentDate = Date(currentTime).toInstant()
                        val updateShownDate =
                            Date(
                                PrefsHelper.mPrefs.getLong(
                                    "update_shown_millis",
                                    System.currentTimeMillis()
                                )
                            ).toInstant()

                        // When update_shown_millis is unset it reads as now, giving 0 days. toDays
                        // truncates, so 47 hours counts as 1 day, and with expiry_after_days 1 the
                        // prompt needs at least 48 hours.
                        val dateDiff = Duration.between(updateShownDate, currentDate).toDays()

                        if (
                            dateDiff > expiryAfterDays
                            || PrefsHelper.mPrefs.getInt(
                                "app_opens_since_update_shown",
                                5
                            ) > expiryAfterLaunches
                        ) {
                            val updateData = obj.getJSONObject("soft_update").toString()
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
                ex.printStackTrace()
                activity.storeScreenSize()
            }
        }
    }
}
