/*
 * Shows the web page for an unlockable item or collection inside a fragment. onCreateView reads
 * the item id, type, url and rewards from the arguments, then setupWebView applies dark mode,
 * builds the target URL, installs the JS bridge, clients and download listener, sets or clears the
 * token cookie and loads the page with a country header. The companion's dispatchToken refreshes
 * the access token and hands it to the loaded page, sharing the refreshingToken flag with
 * UnlockablesActionRunnable. handleBackPress walks the web history before it disables the bridge
 * and dismisses. A file-chooser launcher returns the picked files through mFilePathCallback, which
 * has to be assigned before a result arrives.
 */
package io.vallazo.ui.item.preview

import androidx.activity.result.contract.ActivityResultContracts
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResult

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AuthPromptHost
import com.walletconnect.BaseFragment
import com.walletconnect.BroadcastDispatcher
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import androidx.lifecycle.Observer
import com.walletconnect.ProgressDialogs
import timber.log.Timber
import com.walletconnect.PrefsHelper
import com.walletconnect.ProgressBarBinding
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import com.walletconnect.UnlockablesChromeClient
import com.walletconnect.UnlockablesWebViewClient
import com.walletconnect.ViewModelFactory2
import com.walletconnect.WebBridge
import com.walletconnect.WebDownloadListener
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.walletconnect.BuyWebViewBinding

import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.R
import io.vallazo.ui.login.LoginViewModel

import retrofit2.Response
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class UnlockablesWebViewFragment : BaseFragment(), DialogResultListener {
    companion object {
        @JvmField
        var refreshingToken = false

        // Refreshes the access token when online and hands the new token to the loaded page.
        fun dispatchToken(fragment: UnlockablesWebViewFragment) {
            val connectivityManager = fragment.requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo compares unequal to true, so with no active network no
            // refresh is started and the flag is left as it was.
            val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true

            if (isConnected) {
                fragment.loginViewModel.getRefreshToken(fragment.analyticsLogger)
                    .observe(fragment, Observer { resource: Resource<Any> ->
                        when (resource.status) {
                            // The flag is cleared whenever the response is non-null; a null body
                            // only skips storing the tokens and notifying the page.
                            Status.SUCCESS -> {
                                (resource.data as Response<LoginResponseModel>?)?.let { data ->
                                    refreshingToken = false
                                    data.body()?.let { response ->
                                        SessionPrefs.setAccessToken(response.access_token)
                                        SessionPrefs.setRefreshToken(response.refresh_token)
                                        SessionPrefs.setTokenExpireTime(response.expires_in)
                                        SessionPrefs.setScope(response.scope)

                                        // The stored token is read back from SessionPrefs and
                                        // embedded in a JSON string literal, so the page receives
                                        // it as payload.token of a window message event.
                                        fragment.binding.wvSocial.evaluateJavascript(
                                            "javascript: dispatchEvent(" +
                                                    "    new MessageEvent(\"message\", {" +
                                                    "      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"${SessionPrefs.accessToken}\"}}'," +
                                                    "    })" +
                                                    "  );", null
                                        )
                                    }
                                }
                            }

                            Status.FAILURE -> {
                                refreshingToken = false
                                Timber.d(resource.message!!)
                            }

                            // An expired session logs the user out through the hosting activity;
                            // when the activity is null, the safe call skips the logout.
                            Status.AUTHENTICATION_FAIL -> {
                                refreshingToken = false
                                Timber.d(fragment.getString(R.string.session_expired))
                                (fragment.activity as AuthPromptHost?)?.logout()
                            }

                            Status.ERROR -> {
                                refreshingToken = false
                                Timber.d(fragment.getString(R.string.validation_something_went_wrong))
                            }

                            // NO_INTERNET only clears the flag, with nothing logged.
                            Status.NO_INTERNET -> refreshingToken = false

                            else -> {}
                        }
                    })
            }
        }
    }

    /**
     * Assigned at the start of onCreateView, before handleBackPress or setupWebView read it there.
     */
    lateinit var binding: BuyWebViewBinding
    private var itemId = 0
    /**
     * These defaults apply when an argument is missing: type "item" selects the item URL, and a
     * blank url makes setupWebView build the address itself.
     */
    private var itemType = "item"
    private var url = ""
    private var targetUrl = ""
    private var rewards: String = ""
    /**
     * lateinit, so if resultLauncher delivers a result before this is assigned, the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFilePathCallback: ValueCallback<Array<Uri>>
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(requireContext()) }
    /**
     * Created lazily on first use and scoped to this fragment by ViewModelProvider, so the same
     * LoginViewModel is returned across configuration changes.
     */
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))[LoginViewModel::class.java]
    }
    /**
     * Unregistered in onPause.
     */
    val networkReceiver = BroadcastDispatcher(this, 15)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated from the fragment's own layoutInflater without the container, so
        // it is not attached to a parent here.
        binding = BuyWebViewBinding.inflate(layoutInflater)

        val args = arguments
        // item_id is the key that decides whether the arguments are usable; without it, dismiss
        // and handleBackPress are called.
        if (args != null && args.containsKey("item_id")) {
            itemId = args.getInt("item_id", 0)
            itemType = args.getString("type")!!
        } else {
            dismiss()
            handleBackPress()
        }

        if (args != null && args.containsKey("url")) {
            url = args.getString("url")!!
        }

        if (args != null && args.containsKey("rewards")) {
            rewards = args.getString("rewards")!!
        }

        setupWebView()

        return binding.root
    }

    fun setupWebView() {
        binding.wvSocial.apply {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the page
                // follows the app's current night setting.
                when ((this@UnlockablesWebViewFragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        // On API 32 and up, algorithmic darkening is used behind its own feature
                        // check and a try/catch; older versions use setForceDark instead.
                        if (Build.VERSION.SDK_INT >= 32) {
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                try {
                                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            WebSettingsCompat.setForceDark(
                                this.settings,
                                WebSettingsCompat.FORCE_DARK_ON
                            )
                        }
                    }

                    else -> {
                        if (Build.VERSION.SDK_INT >= 32) {
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                try {
                                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            WebSettingsCompat.setForceDark(this.settings, WebSettingsCompat.FORCE_DARK_OFF)
                        }
                    }
                }
            }

            targetUrl = if (this@UnlockablesWebViewFragment.url.isBlank()) {
                if (itemType == "item") {
                    val isAddNew = arguments?.getBoolean("add_new", false) ?: false

                    if (isAddNew) {
                        "https://unlockables.example/v2/unlockables/${getString(R.string.share_items)}/$itemId/new?platform=android"
                    } else {
                        "https://unlockables.example/v2/unlockables/${getString(R.string.share_items)}/$itemId?platform=android&$rewards"
                    }
                } else {
                    "https://unlockables.example/v2/unlockables/${getString(R.string.share_collections)}/$itemId?platform=android"
                }
            } else {
                "${this@UnlockablesWebViewFragment.url}?platform=android"
            }

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The suffix check stops " vn-android" from being appended again when setupWebView
            // runs a second time, for example from onDialogResult.
            if (!settings.userAgentString.endsWith(" vn-android"))
                settings.userAgentString = "${settings.userAgentString} vn-android"
            // The bridge name comes from a string resource, and handleBackPress removes the bridge
            // under that same name.
            addJavascriptInterface(WebBridge(this@UnlockablesWebViewFragment, requireContext()), getString(R.string.js_bridge_name))
            webViewClient = UnlockablesWebViewClient(this@UnlockablesWebViewFragment, 7)
            webChromeClient = UnlockablesChromeClient(this@UnlockablesWebViewFragment, 1)
            setDownloadListener(WebDownloadListener(this@UnlockablesWebViewFragment, 1))

            // With no access token stored, all WebView cookies are removed and flushed, so the
            // page gets no token cookie at all.
            if (SessionPrefs.mPrefs.getString("access_token", "") == "") {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            } else {
                // The cookie template comes from PrefsHelper, with the default "token=; HttpOnly;
                // Path=/; Secure"; replacing "token=" inserts the token, so a token abc gives
                // "token=abc; HttpOnly; Path=/; Secure".
                val cookies = PrefsHelper.mPrefs.getString(
                    "cookie_unlockables_webview",
                    "token=; HttpOnly; Path=/; Secure"
                )
                val cookie = cookies!!.replace(
                    "token=", "token=${SessionPrefs.mPrefs.getString("access_token", "")!!}"
                )
                // this@apply is the WebView itself, which setAcceptThirdPartyCookies takes as its
                // first argument.
                val activity = this@apply
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setCookie("https://unlockables.example/", cookie, null)

                cookieManager.setAcceptThirdPartyCookies(activity, true)
            }

            // The stored iap_country_code is sent as the V-Display-Country request header with the
            // initial load.
            loadUrl(targetUrl, mapOf("V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null)))
        }

        // The progress dialog is shown every time setupWebView runs, including reloads started
        // from onDialogResult.
        progressDialog.show()
    }

    fun handleBackPress() {
        // Back first steps through the page history; only on the first page is JavaScript turned
        // off and the bridge removed before dismissing, so the page cannot call into the bridge
        // after that.
        if (binding.wvSocial.canGoBack()) {
            binding.wvSocial.goBack()
        } else {
            binding.wvSocial.settings.javaScriptEnabled = false
            binding.wvSocial.removeJavascriptInterface(getString(R.string.js_bridge_name))

            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws if the receiver is not currently registered; the catch prints
        // the trace so onPause still completes.
        try {
            requireContext().unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the "webview" tag rebuilds the page, reapplying settings and cookies and reloading
     * targetUrl; any other tag just closes the dialog.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, tag: String?) {
        dialog.dismiss()
        when (tag) {
            "webview" -> setupWebView()
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. parseResult turns the result into an array of Uris, or
     * null when the pick was cancelled, and either value completes the WebView's pending
     * file-chooser request.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            mFilePathCallback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode, result.data
                )
            )
        }
}
