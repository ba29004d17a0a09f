package io.vallazo.ui.gamification.base

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import com.fondesa.kpermissions.request.runtime.a
import com.walletconnect.b48
import com.walletconnect.cb9
import com.walletconnect.fb0
import com.walletconnect.gc8
import com.walletconnect.i3c
import com.walletconnect.js4
import com.walletconnect.mo
import com.walletconnect.om5
import com.walletconnect.rz8
import com.walletconnect.sf0
import com.walletconnect.uc0
import com.walletconnect.vw8
import com.walletconnect.w4c
import io.vallazo.R
import io.vallazo.data.log.analytics.events.WebViewEvents
import io.vallazo.ui.login.LoginBSDialogFragment
import org.json.JSONObject

class VnessWebBridge(
    val webViewFragment: BaseVnessWebViewFragment,
    mContext: Context
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        vw8.e(message)
        val jsonObject = JSONObject(message)
        when (jsonObject.getString("type")) {
            "VN_REFRESH_TOKEN" -> {
                if (!uc0.R1) {
                    uc0.R1 = true
                    webViewFragment.loadRedirectUrl(null)
                }
            }

            "VN_ANALYTICS" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    if (payLoadObject.has("eventName")) {
                        val eventName = payLoadObject.getString("eventName")
                        val platform = payLoadObject.getString("platform")
                        when (platform) {
                            "*" -> {
                                val event = WebViewEvents.BuyEventsAll(eventName)
                                val jsonElement = payLoadObject.getJSONObject("payload")
                                val resultMap = i3c.C(jsonElement)
                                (webViewFragment.analyticsLogger as mo).c(event, resultMap)
                            }
                            "0" -> {
                                val mixPanelEventName =
                                    WebViewEvents.BuyEventsMixPanel(eventName)
                                val jsonElementMix = payLoadObject.getJSONObject("payload")
                                val resultMapMix = i3c.C(jsonElementMix)
                                (webViewFragment.analyticsLogger as mo).c(
                                    mixPanelEventName,
                                    resultMapMix
                                )
                            }
                            "1" -> {
                                val mixPanelEventName =
                                    WebViewEvents.BuyEventsCleverTap(eventName)
                                val jsonElementClever = payLoadObject.getJSONObject("payload")
                                val resultMapClever = i3c.C(jsonElementClever)
                                (webViewFragment.analyticsLogger as mo).c(
                                    mixPanelEventName,
                                    resultMapClever
                                )
                            }

                            "2" -> {
                                val facebookEventName =
                                    WebViewEvents.BuyEventsFacebook(eventName)
                                val jsonElementFacebook = payLoadObject.getJSONObject("payload")
                                val resultMapFacebook = i3c.C(jsonElementFacebook)
                                (webViewFragment.analyticsLogger as mo).c(
                                    facebookEventName,
                                    resultMapFacebook
                                )
                            }

                            "3" -> {
                                val appsFlyerEventName =
                                    WebViewEvents.BuyEventsAppsFlyer(eventName)
                                val jsonElementAppsFlyer = payLoadObject.getJSONObject("payload")
                                val resultMapAppsFlyer = i3c.C(jsonElementAppsFlyer)
                                (webViewFragment.analyticsLogger as mo).c(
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
                val message = webViewFragment.getString(R.string.login_title_buy)
                val fragmentManager = webViewFragment.childFragmentManager
                val sourceScreen = webViewFragment.getString(R.string.screenview_prize)
                val loginDialog = rz8.f(message, "", "webview", sourceScreen)
                try {
                    loginDialog.x0(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fall back to adding the dialog through a transaction
                    val transaction = fb0(fragmentManager)
                    transaction.g(0, loginDialog, LoginBSDialogFragment::class.java.simpleName, 1)
                    transaction.e(true)
                }
            }
            "VN_INITIALISED" -> {
                webViewFragment.webviewObserver.E(
                    BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_INITIALISED
                )
            }
            "VN_AUDIO_PLAY" -> {
                try {
                    val payLoadObject = jsonObject.getJSONObject("payload")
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
                if (!om5.A(cb9.b, "access_token", "")) {
                    if (!uc0.R1) {
                        uc0.R1 = true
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
                    val loginDialog = rz8.f(message, redirectUrl, "webview", "quiz_webview")
                    try {
                        loginDialog.x0(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Fall back to adding the dialog through a transaction
                        val transaction = fb0(fragmentManager)
                        transaction.g(0, loginDialog, LoginBSDialogFragment::class.java.simpleName, 1)
                        transaction.e(true)
                    }
                }
            }
            "VN_DISMISS" -> {
                (webViewFragment.binding.d as WebView).post(
                    b48(
                        webViewFragment, 11
                    )
                )
            }
            "VN_TOAST_REQUESTED" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    val type = payLoadObject.getString("type")
                    val title = payLoadObject.getString("title")
                    val description = if (payLoadObject.has("description")) {
                        payLoadObject.getString("description")
                    } else {
                        ""
                    }
                    when (type) {
                        "success" -> {
                            val activity = webViewFragment.requireActivity()
                            w4c.w0(
                                activity,
                                title,
                                description,
                                4
                            )
                        }
                        "error" -> {
                            val activity = webViewFragment.requireActivity()
                            w4c.u0(
                                activity,
                                title,
                                description,
                                4
                            )
                        }
                        "info" -> {
                            val activity = webViewFragment.requireActivity()
                            w4c.y0(
                                activity,
                                title,
                                description,
                                4
                            )
                        }
                        "warning" -> {
                            val activity = webViewFragment.requireActivity()
                            w4c.y0(
                                activity,
                                title,
                                description,
                                4
                            )
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "VN_REFRESH_CONTENT" -> {
                webViewFragment.webviewObserver.k()
            }
            "VN_OPEN_LINK" -> {
                val payLoadObject = jsonObject.getJSONObject("payload")
                try {
                    val url = payLoadObject.getString("url")
                    if (!URLUtil.isValidUrl(url)) {
                        val activity = webViewFragment.requireActivity()
                        w4c.y0(
                            activity,
                            webViewFragment.getString(
                                R.string.validation_url
                            ),
                            null,
                            6
                        )
                    } else {
                        val webpage = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, webpage)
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
                    w4c.p0(requireContext, "$text\n$url")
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
                    var req: a? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        req = js4.u(webViewFragment, Manifest.permission.POST_NOTIFICATIONS).a()
                    } else {
                        webViewFragment.openAppSettings()
                    }

                    req?.let {
                        it.a(
                            gc8(
                                webViewFragment, 2
                            )
                        )
                    }
                    req?.c()
                } else if (permission_type == "sound") {
                    val req = js4.u(webViewFragment, Manifest.permission.MODIFY_AUDIO_SETTINGS).a()
                    req.a(
                        sf0()
                    )
                    req.c()
                }
            }
            "VN_GAME_PRIZE_CLAIM" -> {
                webViewFragment
                    .webviewObserver.E(
                        BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_GAME_PRIZE_CLAIM
                    )
            }
            "VN_ERROR" -> {
                webViewFragment
                    .webviewObserver
                    .E(
                        BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_ERROR
                    )
            }
        }
        vw8.e(message)
    }
}
