package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import timber.log.Timber

import io.vallazo.R
import io.vallazo.data.log.analytics.events.WebViewEvents
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment

import org.json.JSONObject

class WebBridge(
    val fragment: UnlockablesWebViewFragment,
    mContext: Context
) {

    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.e(message)
        val jsonObject = JSONObject(message)
        val type = jsonObject.getString("type")
        when (type) {
            "VN_ANALYTICS" -> {
                val payloadObj = jsonObject.getJSONObject("payload")
                try {
                    if (payloadObj.has("eventName")) {
                        when (payloadObj.getString("platform")) {
                            "0" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsMixPanel(payloadObj.getString("eventName")),
                                HelperUtils.jsonToMap(payloadObj.getJSONObject("payload"))
                            )

                            "1" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsCleverTap(payloadObj.getString("eventName")),
                                HelperUtils.jsonToMap(payloadObj.getJSONObject("payload"))
                            )

                            "2" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsFacebook(payloadObj.getString("eventName")),
                                HelperUtils.jsonToMap(payloadObj.getJSONObject("payload"))
                            )

                            "3" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsAppsFlyer(payloadObj.getString("eventName")),
                                HelperUtils.jsonToMap(payloadObj.getJSONObject("payload"))
                            )

                            "*" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsAll(payloadObj.getString("eventName")),
                                HelperUtils.jsonToMap(payloadObj.getJSONObject("payload"))
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_DISMISS" -> fragment.getScreenNavigator().dismiss(fragment)
            "VN_INITIALISED" -> {}
            "VN_SHARE_REQUESTED" -> fragment.binding.webView.post(
                ShareRunnable(
                    jsonObject,
                    fragment,
                    0
                )
            )

            "VN_SHARE_TEXT" -> fragment.binding.webView.post(
                ShareRunnable(
                    jsonObject,
                    fragment,
                    1
                )
            )

            "VN_ERROR" -> {}
            "VN_LOGIN" -> {
                if ((fragment.q() as BaseActivity?) != null) {
                    val title = fragment.B(R.string.login_title_buy)
                    val message = ""
                    val context = fragment.s()
                    val scrName = fragment.B(R.string.screenview_rewards)
                    AuthPromptHost.showLoginDialog(title, message, "webview", context, scrName)
                }
            }

            "VN_REFRESH_TOKEN" -> if (!UnlockablesWebViewFragment.tokenRefreshRequested) {
                UnlockablesWebViewFragment.tokenRefreshRequested = true
                try {
                    fragment.binding.webView.post(AdapterRefreshTask(fragment, 17))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_OPEN_LINK" -> {
                val payloadObj = jsonObject.getJSONObject("payload")
                try {
                    val uri = payloadObj.getString("url")
                    if (!URLUtil.isValidUrl(uri)) {
                        val activity = fragment.q()
                        if (activity != null) {
                            ViewUtils.showInfoToast(
                                activity,
                                fragment.B(R.string.validation_url))
                        }
                    } else {
                        val path = Uri.parse(uri)
                        fragment.q0(Intent(Intent.ACTION_VIEW, path))
                        fragment.q()?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        Timber.e(message)
    }
}
