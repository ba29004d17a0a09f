/*
 * Hosts a web game page in a dialog fragment: the host fragment or activity, as WebViewCallbacks,
 * supplies the page URL, the cookie target and extra cookies, and gets the result back as the
 * DialogResultListener. onAttach must pick those hosts, and onCreateView must create the binding,
 * before onStart does its one-time WebView setup. Every page load or WebView attach waits on
 * syncCookiesThen, so the session token cookie is set first. Token refreshes and login dialog
 * results push a VN_SET_TOKEN message into the page or load a redirect URL. A single MediaPlayer
 * plays looping background audio that follows pause and resume.
 */
package io.vallazo.ui.gamification.base

import com.walletconnect.AuthPromptHost
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.GamesWebViewBinding
import com.walletconnect.CookieSetCallback
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import timber.log.Timber
import com.walletconnect.LoginSuccessEvent
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.walletconnect.PrefsHelper
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.SessionPrefs
import com.walletconnect.VnessWebViewClient
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.login.LoginViewModel
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import com.walletconnect.ViewModelFactory2

open class BaseVnessWebViewFragment : DialogFragmentBase(), DialogResultListener {

    /**
     * Each constant's name equals the string passed to it; the string is a plain constructor
     * parameter, not a property, so only name is readable.
     */
    enum class WebViewCommunicationEvents(eventName: String) {
        VN_GAME_PRIZE_CLAIM("VN_GAME_PRIZE_CLAIM"),
        VN_ANALYTICS("VN_ANALYTICS"),
        VN_LOGIN_REQUESTED("VN_LOGIN_REQUESTED"),
        VN_SHARE_REQUESTED("VN_SHARE_REQUESTED"),
        VN_TOAST_REQUESTED("VN_TOAST_REQUESTED"),
        VN_PERMISSION_REQUESTED("VN_PERMISSION_REQUESTED"),
        VN_INITIALISED("VN_INITIALISED"),
        VN_ERROR("VN_ERROR"),
        VN_REFRESH_TOKEN("VN_REFRESH_TOKEN"),
        VN_DISMISS("VN_DISMISS"),
        VN_OPEN_LINK("VN_OPEN_LINK"),
        VN_LOGIN("VN_LOGIN")
    }

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsLogger: AnalyticsLogger
    /**
     * onResume replays this only if URLUtil accepts it as a URL, so the empty default plays
     * nothing.
     */
    var audioUrl = ""
    /**
     * True from onAttach until onDestroyView.
     */
    private val attached = AtomicBoolean(false)
    /**
     * Assigned in onCreateView; every method that touches the WebView or loader needs that to have
     * run.
     */
    lateinit var binding: GamesWebViewBinding

    /**
     * Built on first use, by refreshLoginToken, and scoped to this fragment through
     * ViewModelProvider.
     */
    private val loginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(LoginViewModel::class.java)
    }


    /**
     * Makes onStart's WebView setup and first load run once per instance, even across repeated
     * stop and start.
     */
    private val uiInitialized = AtomicBoolean(false)

    val webViewClient: VnessWebViewClient = VnessWebViewClient(this)

    /**
     * One player for the fragment's life, released in onDestroy; the pause paths reset it to idle
     * so playAudio can set a data source again.
     */
    val mediaPlayer = MediaPlayer()

    // Set while the player prepares a clip, so a second play request waits for that one
    private val audioPreparing = AtomicBoolean(false)

    // Taken from the parent fragment or the host activity in onAttach
    lateinit var webviewObserver: WebViewCallbacks


    /**
     * Works as a back action: it steps back in web history when possible, otherwise it turns off
     * JavaScript, removes the bridge and reports a null result to resultListener. Playing audio is
     * paused and reset either way.
     */
    fun setupContent() {
        binding.let {
            if (it.webView.canGoBack()) {
                it.webView.goBack()
            } else {
                it.webView.settings.javaScriptEnabled = false
                it.webView.removeJavascriptInterface(getString(R.string.js_bridge_name))
                resultListener.onDialogResult(
                    this@BaseVnessWebViewFragment,
                    null,
                    "BaseVnessWebViewFragment"
                )
            }
        }

        // Pause any audio clip when WebView closes
        if (mediaPlayer.isPlaying) {
            // reset after pause returns the player to idle, so onResume can call playAudio with
            // audioUrl again.
            mediaPlayer.pause()
            mediaPlayer.reset()
        }
    }

    /**
     * Runs only with an active connection; offline, it returns without showing the loader.
     * Otherwise it shows the loader and observes the refresh result with the fragment as lifecycle
     * owner. On success it stores the tokens and sends the new access token to the page, then
     * hides the loader when url is null or loads url.url. The handled failure statuses clear
     * AuthPromptHost.sInitialized and hide the loader if the fragment is still added.
     */
    fun refreshLoginToken(url: LoginRedirectUrl?) {
        val connectivityManager: ConnectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            ViewUtils.show(binding.progressBar.root)
            loginViewModel.getRefreshToken(analyticsLogger)
                .observe(this, Observer { aj ->
                    when (aj.status) {
                        Status.SUCCESS -> {
                            (aj.data as Response<*>?)?.let { res ->
                                AuthPromptHost.sInitialized = false
                                (res.body() as LoginResponseModel?)?.let { resBody ->
                                    SessionPrefs.setAccessToken(resBody.access_token)
                                    SessionPrefs.setRefreshToken(resBody.refresh_token)
                                    SessionPrefs.setTokenExpireTime(resBody.expires_in)

                                    // The response can arrive after the fragment is detached; the
                                    // tokens are saved anyway, but the WebView is only touched
                                    // while added.
                                    if (isAdded) binding.let { b ->
                                        b.webView.evaluateJavascript(
                                            "javascript: dispatchEvent(    new MessageEvent(\"message\", {      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"" +
                                                SessionPrefs.accessToken +
                                                "\"}}',    })  );",
                                            null
                                        )

                                        if (url == null) {
                                            ViewUtils.hide(b.progressBar.root)
                                        } else {
                                            url.url?.let { u ->
                                                webViewClient.clearHistoryPending = true
                                                b.webView.loadUrl(u)

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Status.FAILURE -> {
                            AuthPromptHost.sInitialized = false
                            Timber.d(aj.message!!)
                            if (isAdded) {
                                ViewUtils.hide(binding.progressBar.root)

                            }
                        }
                        Status.NO_INTERNET -> {
                            AuthPromptHost.sInitialized = false
                            if (isAdded) {
                                ViewUtils.hide(binding.progressBar.root)
                            }
                        }

                        Status.ERROR -> {
                            AuthPromptHost.sInitialized = false
                            if (isAdded) {
                                ViewUtils.hide(binding.progressBar.root)
                            }
                            Timber.d(getString(R.string.validation_something_went_wrong))
                        }
                        // signOut finishes the host activity and restarts the dashboard; the
                        // loader is hidden only while the fragment is still added.
                        Status.AUTHENTICATION_FAIL -> {
                            AuthPromptHost.sInitialized = false
                            Timber.d(getString(R.string.session_expired))
                            signOut()
                            if (isAdded) {
                                ViewUtils.hide(binding.progressBar.root)
                            }
                        }
                        else -> {}
                    }
                })
        }
    }

    /**
     * Logs the logout with user_id, or 0 if absent, wipes the session preferences while keeping
     * user_id, logs out of Facebook when that was the stored sign-in provider, resets analytics
     * and restarts the dashboard.
     */
    private fun signOut() {
        requireActivity().apply {
            this@BaseVnessWebViewFragment.analyticsLogger.logEvent(
                LoginEvents.LoginLogout,
                mapOf("user_id" to SessionPrefs.mPrefs.getInt("user_id", 0))
            )

            // Keep the user id while the session preferences are wiped
            val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
            // commit writes synchronously, so user_id is stored before the session editor's clear
            // is applied.
            val editor = PrefsHelper.mPrefsEditor
            editor.putInt("user_id", userId)
            editor.commit()
            // Compared below with the localized Facebook label, so only an exact string match
            // triggers the Facebook logout.
            val loggedUpProvider = SessionPrefs.mPrefs.getString("signin_provider", "")!!
            SessionPrefs.mPrefsEditor.clear().apply()

            val fb = getString(R.string.login_connect_social_fb)


            if (loggedUpProvider == fb) {
                LoginManager.getInstance().logOut()
            }

            (AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }).resetAll()

            val intent = Intent(this, DashboardScreenActivity::class.java).apply {
                // Start the dashboard in a fresh task, dropping any open activities.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            this.startActivity(intent)
            // Called right after startActivity so the slide transition applies to this launch.
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            this.finish()
        }


    }

    /**
     * When all permissions are granted, cookies are synced and then the WebView is handed to the
     * observer; if any is permanently denied, the app settings screen opens. Any other mix, denied
     * but still askable, does nothing.
     */
    fun onPermissionResult(result: List<PermissionStatus>) {
        when {
            result.allGranted() -> {
                syncCookiesThen {
                    webviewObserver.attachWebView(binding.webView, this)
                }
            }
            result.anyPermanentlyDenied() -> {
                openAppSettings()
            }
            else -> {
                return
            }
        }
    }


    /**
     * Takes the parent fragment first, then the activity, separately for webviewObserver and
     * resultListener. If neither implements an interface, that field stays unset and its first use
     * throws.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The app's one analytics logger, as the injecting base this stands for gave it
        analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
        val parent = parentFragment
        val host = activity
        attached.set(true)

        when {
            parent is WebViewCallbacks -> {
                webviewObserver = parent
            }
            host is WebViewCallbacks -> {
                webviewObserver = host
            }
            else -> {

            }
        }

        when {
            parent is DialogResultListener -> {
                resultListener = parent
            }
            host is DialogResultListener -> {
                resultListener = host
            }
            else -> {

            }
        }
    }


    /**
     * Parcelable so it can travel in a Bundle or as dialog result data; a null url means no
     * redirect.
     */
    @Parcelize
    data class LoginRedirectUrl(
        val url: String?
    ) : Parcelable

    /**
     * Inflates the binding and loads the loader drawable into the progress view through Glide,
     * tied to this fragment's lifecycle.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GamesWebViewBinding.inflate(inflater, container, false)

        binding.let {
            Glide.with(this)
                .load(R.drawable.ic_loader)
                .into(it.progressBar.imgLoader)
        }

        return binding.root
    }

    /**
     * On the first start only: applies dark mode, enables JavaScript and DOM storage, tags the
     * user agent, installs the bridge and client, and shows the loader. The page URL is loaded
     * only after cookies sync, with a V-Display-Country header from iap_country_code, or null if
     * unset.
     */
    final override fun onStart() {
        super.onStart()
        if (uiInitialized.getAndSet(true)) {
            return
        }

        // Setup Dark Theme WebView Or Not
        configureWebSettings()
        val url = webviewObserver.getPageUrl()
        binding.webView.let {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            // The suffix is appended to the current string, so running this twice would double it;
            // the uiInitialized guard keeps it to once.
            it.settings.userAgentString = it.settings.userAgentString + " vn-android"
            it.addJavascriptInterface(
                VnessWebBridge(
                    this,
                    requireContext()
                ),
                getString(R.string.js_bridge_name)
            )
            it.webViewClient = webViewClient
            syncCookiesThen {
                // Loading inside the callback lets the first request carry the session cookie.
                it.loadUrl(
                    url,
                    mapOf("V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null))
                )
            }
        }
        ViewUtils.show(binding.progressBar.root)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        ViewUtils.hide(binding.progressBar.root)
        attached.set(false)
    }


    /**
     * reset drops the prepared clip, so onResume starts it from the beginning through playAudio.
     */
    final override fun onPause() {
        super.onPause()

        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaPlayer.reset()
        }
    }
    final override fun onResume() {
        super.onResume()

        // playAudio also returns while a clip is still preparing, so resuming during preparation
        // does not start a second one.
        if (URLUtil.isValidUrl(audioUrl)) {
            if (!mediaPlayer.isPlaying) this.playAudio(audioUrl)
        }
    }



    final override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player cannot be reused; playAudio must not run past this point.
        mediaPlayer.release()
    }

    /**
     * Does nothing unless FORCE_DARK is supported. In night mode darkening is switched on,
     * otherwise off. On API 32 (S_V2) and up, the algorithmic darkening setting is used when
     * supported; below that, the deprecated force-dark switch. Example: API 33 in night mode with
     * ALGORITHMIC_DARKENING gives setAlgorithmicDarkeningAllowed(true).
     */
    private fun configureWebSettings() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                binding.webView.settings,
                                true
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    WebSettingsCompat.setForceDark(
                        binding.webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                binding.webView.settings,
                                false
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    WebSettingsCompat.setForceDark(
                        binding.webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
            }
        }
    }

    /**
     * Posts the refresh to the WebView's UI queue, after any pending work; the catch covers only
     * the posting, not the refresh.
     */
    fun loadRedirectUrl(url: LoginRedirectUrl?) {
        try {
            binding.webView.post {
                refreshLoginToken(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (isAdded) {
                ViewUtils.hide(binding.progressBar.root)
            }
        }
    }


    /**
     * Handles a finished child dialog: it resets the observer, dismisses the dialog and re-syncs
     * cookies with the current token. It then either sends that token to the page or loads the
     * redirect URL with the loader shown. LoginSuccessEvent is posted in both cases.
     */
    final override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        webviewObserver.reset()
        dialog.dismiss()

        syncCookiesThen {
            // Data of another type throws ClassCastException here and becomes null, so it is
            // treated like no redirect.
            val url = try {
                (data as LoginRedirectUrl?).let { it?.url }
            } catch (ignore: Exception) {
                null
            }

            if (url == null) {
                val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
                binding.webView.evaluateJavascript(
                    "javascript: dispatchEvent(    new MessageEvent(\"message\", {      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"" +
                        accessToken +
                        "\"}}',    })  );",
                    null
                )
            } else {
                this.webViewClient.clearHistoryPending = true
                ViewUtils.show(binding.progressBar.root)
                binding.webView.loadUrl(url)


            }

            EventBus.getDefault().post(LoginSuccessEvent())
        }
    }

    /**
     * Builds the cookie list, the token cookie first and then the observer's entries, allows
     * first- and third-party cookies for this WebView, and sets each against getPageTitle(). Every
     * setCookie gets a CookieSetCallback that shares one counter, the full list and function.
     * Example: token abc gives "token=abc; HttpOnly; Path=/; Secure".
     */
    private fun syncCookiesThen(function: () -> Unit) {
        // Session token cookie first, then the cookies supplied by the observer
        val allCookies = mutableListOf<String>()
        val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
        allCookies.add(
            "token=; HttpOnly; Path=/; Secure".replace("token=", "token=" + accessToken)
        )
        allCookies.addAll(this.webviewObserver.getEvents())
        binding.webView.let {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.acceptCookie()
            cookieManager.setAcceptThirdPartyCookies(it, true)
            // One counter object is shared by every callback, so all of them see the same count.
            val bodyLoaded = Ref.IntRef()
            allCookies.forEach { cookie ->
                cookieManager.setCookie(
                    webviewObserver.getPageTitle(),
                    cookie,
                    CookieSetCallback(bodyLoaded, allCookies, cookieManager, this, function)
                )
            }
        }
    }

    /**
     * Only dismisses; unlike onDialogResult, it does no cookie sync or token push.
     */
    final override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }


    /**
     * Result that is returned by the WebView dialog. Either closed or success
     */
    enum class WebViewResult {
        CANCEL, SUCCESS
    }

    /**
     * Static entry points that forward to the instance methods, for callers without a Kotlin
     * instance call.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun onPermissionResult(fragment: BaseVnessWebViewFragment, result: List<PermissionStatus>) = fragment.onPermissionResult(result)

        @JvmStatic
        fun refreshLoginToken(fragment: BaseVnessWebViewFragment, url: LoginRedirectUrl?) = fragment.refreshLoginToken(url)
    }


    /**
     * Opens this app's system details screen through a package: URI; does nothing once the
     * fragment has no activity.
     */
    fun openAppSettings() {
        this.activity?.apply {
            val intent = Intent()
            intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            this@BaseVnessWebViewFragment.startActivity(intent)
        }

    }


    /**
     * Returns early for an invalid URL or while a clip is playing or preparing. Otherwise it sets
     * the data source and listeners and prepares asynchronously. On success it loops the clip if
     * the fragment is resumed and resets otherwise; errors and thrown exceptions reset the player
     * and clear the preparing flag.
     */
    fun playAudio(url: String) {
        if (!URLUtil.isValidUrl(url)) return
        // A second setDataSource while preparation is in flight would throw IllegalStateException,
        // so that request is dropped.
        if (this.mediaPlayer.isPlaying || audioPreparing.get()) return
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { mp ->
                audioPreparing.set(false)
                // Preparation can finish after onPause; resetting then keeps audio from starting
                // in the background.
                if (isResumed) {
                    mp.start()
                    mp.isLooping = true
                } else {
                    mp.reset()
                }
            }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                audioPreparing.set(false)
                mp.reset()
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                true
            }
            // Raised before prepareAsync so a play request that arrives before onPrepared returns
            // early.
            audioPreparing.set(true)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            audioPreparing.set(false)
            mediaPlayer.reset()
        }
    }
}
