/*
 * Receives JSON messages posted by page script in a WebView and turns each into native work on the
 * owning fragment. Every message carries a type string that selects one branch; most branches read
 * a payload object and then call back into the fragment to show login sheets, play audio, show
 * toasts, open links, share text, request permissions, load redirects or notify its observer. A
 * message whose type matches no branch is only logged. AuthPromptHost.sInitialized is a shared
 * flag set just before a redirect load, so later refresh or login requests skip the load while it
 * stays true.
 */
package io.vallazo.ui.gamification.base

import com.walletconnect.AuthPromptHost
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.SessionPrefs
import com.walletconnect.PermissionResultCallback
import com.walletconnect.toMap
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import timber.log.Timber
import io.vallazo.R
import io.vallazo.data.log.analytics.events.WebViewEvents
import io.vallazo.ui.login.LoginBSDialogFragment
import org.json.JSONObject
import com.walletconnect.b48

class VnessWebBridge(
    val webViewFragment: BaseVnessWebViewFragment,
    mContext: Context
) {
    /**
     * JavascriptInterface makes postMessage callable from page script; WebView runs such calls on
     * a background thread rather than the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.e(message)
        // Malformed JSON or a missing type key throws JSONException here, and nothing in this
        // method catches it.
        val jsonObject = JSONObject(message)
        when (jsonObject.getString("type")) {
            "VN_REFRESH_TOKEN" -> {
                // Only the first refresh seen while the flag is false loads anything, and it loads
                // with no redirect target.
                if (!AuthPromptHost.sInitialized) {
                    AuthPromptHost.sInitialized = true
                    webViewFragment.loadRedirectUrl(null)
                }
            }

            "VN_ANALYTICS" -> {
                // The payload is read outside the try, so a message without a payload throws out
                // of postMessage instead of being printed.
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    // Without eventName the message is dropped quietly; a missing platform makes
                    // getString throw into the catch below.
                    if (payLoadObject.has("eventName")) {
                        val eventName = payLoadObject.getString("eventName")
                        val platform = payLoadObject.getString("platform")
                        // Star wraps the name in the event type for all destinations, '0' to '3'
                        // each wrap it in a single-destination WebViewEvents type, and any other
                        // platform logs nothing.
                        when (platform) {
                            "*" -> {
                                val event = WebViewEvents.BuyEventsAll(eventName)
                                val jsonElement = payLoadObject.getJSONObject("payload")
                                // toMap flattens the inner payload into the attribute map sent
                                // with the event; a missing inner payload, or a logger that is not
                                // an AnalyticsDispatcher, throws into the catch.
                                val resultMap = toMap(jsonElement)
                                (webViewFragment.analyticsLogger as AnalyticsDispatcher).logEvent(event, resultMap)
                            }
                            "0" -> {
                                val mixPanelEventName =
                                    WebViewEvents.BuyEventsMixPanel(eventName)
                                val jsonElementMix = payLoadObject.getJSONObject("payload")
                                val resultMapMix = toMap(jsonElementMix)
                                (webViewFragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                    mixPanelEventName,
                                    resultMapMix
                                )
                            }
                            "1" -> {
                                val mixPanelEventName =
                                    WebViewEvents.BuyEventsCleverTap(eventName)
                                val jsonElementClever = payLoadObject.getJSONObject("payload")
                                val resultMapClever = toMap(jsonElementClever)
                                (webViewFragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                    mixPanelEventName,
                                    resultMapClever
                                )
                            }

                            "2" -> {
                                val facebookEventName =
                                    WebViewEvents.BuyEventsFacebook(eventName)
                                val jsonElementFacebook = payLoadObject.getJSONObject("payload")
                                val resultMapFacebook = toMap(jsonElementFacebook)
                                (webViewFragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                    facebookEventName,
                                    resultMapFacebook
                                )
                            }

                            "3" -> {
                                val appsFlyerEventName =
                                    WebViewEvents.BuyEventsAppsFlyer(eventName)
                                val jsonElementAppsFlyer = payLoadObject.getJSONObject("payload")
                                val resultMapAppsFlyer = toMap(jsonElementAppsFlyer)
                                (webViewFragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                                    appsFlyerEventName,
                                    resultMapAppsFlyer
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_LOGIN" -> {
                // A plain login request opens the login sheet with an empty redirect and the prize
                // screen name as its source.
                val message = webViewFragment.getString(R.string.login_title_buy)
                val fragmentManager = webViewFragment.childFragmentManager
                val sourceScreen = webViewFragment.getString(R.string.screenview_prize)
                val loginDialog = LoginBSDialogFragment.newInstance(message, "", "webview", sourceScreen)
                try {
                    // DialogFragment.show commits normally and throws IllegalStateException once
                    // the fragment's state has been saved; the fallback commitAllowingStateLoss
                    // still attaches the sheet, at the cost that it can be lost if state is
                    // restored.
                    loginDialog.show(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fall back to adding the dialog through a transaction
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(loginDialog, LoginBSDialogFragment::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
            "VN_INITIALISED" -> {
                // Initialisation is not handled here; the fragment's observer gets the event.
                webViewFragment.webviewObserver.onWebViewEventReceived(
                    BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_INITIALISED
                )
            }
            "VN_AUDIO_PLAY" -> {
                try {
                    val payLoadObject = jsonObject.getJSONObject("payload")
                    // audioUrl is stored before playAudio is called; a missing payload or url
                    // throws before either step, and the catch swallows it.
                    val videoUrl = payLoadObject.getString("url")
                    webViewFragment.audioUrl=videoUrl
                    webViewFragment.playAudio(videoUrl)
                } catch (e: Exception) {
                    // Malformed audio requests are ignored
                }
            }
            "VN_AUDIO_PAUSE" -> {
                if (webViewFragment.mediaPlayer.isPlaying) {
                    webViewFragment.mediaPlayer.pause()
                    webViewFragment.mediaPlayer.reset()
                }
            }
            "VN_LOGIN_REQUESTED" -> {
                // With a non-empty stored access_token the redirect loads directly, at most once
                // while sInitialized is false; with a missing or empty token the login sheet opens
                // instead and carries the redirect.
                if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                    if (!AuthPromptHost.sInitialized) {
                        AuthPromptHost.sInitialized = true
                        // The payload is read only after the flag is set, so a message lacking
                        // web_redirect_url throws with the flag already true and nothing loaded.
                        val payLoadObject = jsonObject.getJSONObject("payload")
                        val redirectUrlString = payLoadObject.getString("web_redirect_url")
                        val redirectUrl = BaseVnessWebViewFragment.LoginRedirectUrl(redirectUrlString)
                        webViewFragment.loadRedirectUrl(redirectUrl)
                    }
                } else {
                    val message = webViewFragment.getString(R.string.login_title_buy)
                    val payLoadObject = jsonObject.getJSONObject("payload")
                    val redirectUrlString = payLoadObject.getString("web_redirect_url")
                    val redirectUrl = BaseVnessWebViewFragment.LoginRedirectUrl(redirectUrlString)
                    val fragmentManager = webViewFragment.childFragmentManager
                    // Unlike VN_LOGIN, this sheet gets the LoginRedirectUrl object and
                    // quiz_webview as its source.
                    val loginDialog = LoginBSDialogFragment.newInstance(message, redirectUrl, "webview", "quiz_webview")
                    try {
                        loginDialog.show(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Fall back to adding the dialog through a transaction
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(loginDialog, LoginBSDialogFragment::class.java.simpleName)
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
            "VN_DISMISS" -> {
                // Posting to the WebView moves the dismiss action onto the UI thread, since bridge
                // calls arrive on a WebView background thread.
                webViewFragment.binding.webView.post(
                    b48(
                        webViewFragment, 11
                    )
                )
            }
            "VN_TOAST_REQUESTED" -> {
                // The payload is read outside the try, so a toast message without one throws from
                // postMessage; type and title are required, and a missing description becomes an
                // empty string.
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    val type = payLoadObject.getString("type")
                    val title = payLoadObject.getString("title")
                    val description = if (payLoadObject.has("description")) {
                        payLoadObject.getString("description")
                    } else {
                        ""
                    }
                    // Warning reuses the info toast, and any unknown type shows nothing.
                    when (type) {
                        "success" -> {
                            val activity = webViewFragment.requireActivity()
                            ViewUtils.showSuccessToast(
                                activity,
                                title,
                                description)
                        }
                        "error" -> {
                            val activity = webViewFragment.requireActivity()
                            ViewUtils.showErrorToast(
                                activity,
                                title,
                                description)
                        }
                        "info" -> {
                            val activity = webViewFragment.requireActivity()
                            ViewUtils.showInfoToast(
                                activity,
                                title,
                                description)
                        }
                        "warning" -> {
                            val activity = webViewFragment.requireActivity()
                            ViewUtils.showInfoToast(
                                activity,
                                title,
                                description)
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "VN_REFRESH_CONTENT" -> {
                // Refreshing content is left entirely to the observer's reset.
                webViewFragment.webviewObserver.reset()
            }
            "VN_OPEN_LINK" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    val url = payLoadObject.getString("url")
                    // URLUtil.isValidUrl needs a known scheme prefix, so a bare host such as
                    // example.com fails and only the validation toast is shown.
                    if (!URLUtil.isValidUrl(url)) {
                        val activity = webViewFragment.requireActivity()
                        ViewUtils.showInfoToast(
                            activity,
                            webViewFragment.getString(
                                R.string.validation_url
                            ))
                    } else {
                        val webpage = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, webpage)
                        // If no app handles ACTION_VIEW for the URI, startActivity throws
                        // ActivityNotFoundException, which is printed, and the slide transition is
                        // skipped.
                        webViewFragment.startActivity(intent)
                        webViewFragment.requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "VN_SHARE_REQUESTED" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    val text = payLoadObject.getString("text")
                    val url = payLoadObject.getString("url")
                    val requireContext = webViewFragment.requireContext()
                    // Text and url are joined by a newline, so text T with url U is shared as two
                    // lines; a missing key throws into the catch and nothing is shared.
                    ViewUtils.shareText(requireContext, "$text\n$url")
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "VN_PERMISSION_REQUESTED" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                val permission_type = payLoadObject.getString("permission_type")
                if (permission_type == "notifications") {
                    var req: PermissionRequest? = null
                    // POST_NOTIFICATIONS exists as a runtime permission only from API 33
                    // (TIRAMISU); on older devices the app settings page opens instead and req
                    // stays null, so the listener and send calls below are skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        req = webViewFragment.permissionsBuilder(Manifest.permission.POST_NOTIFICATIONS).build()
                    } else {
                        webViewFragment.openAppSettings()
                    }

                    req?.let {
                        it.addListener(
                            PermissionResultCallback(
                                webViewFragment, 2
                            )
                        )
                    }
                    req?.send()
                } else if (permission_type == "sound") {
                    // The empty listener ignores the sound request's result, and any
                    // permission_type other than notifications or sound does nothing.
                    val req = webViewFragment.permissionsBuilder(Manifest.permission.MODIFY_AUDIO_SETTINGS).build()
                    req.addListener { }
                    req.send()
                }
            }
            "VN_GAME_PRIZE_CLAIM" -> {
                // Prize claims and errors are not handled here; both go to the observer as events.
                webViewFragment
                    .webviewObserver.onWebViewEventReceived(
                        BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_GAME_PRIZE_CLAIM
                    )
            }
            "VN_ERROR" -> {
                webViewFragment
                    .webviewObserver
                    .onWebViewEventReceived(
                        BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_ERROR
                    )
            }
        }
        // The raw message is logged a second time after handling, which happens only if no branch
        // threw.
        Timber.e(message)
    }
}
