/*
 * Receives JSON messages posted from a web page through a JavascriptInterface and routes them by
 * their type field to the hosting fragment. The types cover analytics events, dismissal, two kinds
 * of share, a login prompt, token refresh and opening links. Share and refresh work is posted to
 * the fragment's web view, so it runs on the UI thread rather than the bridge thread that calls
 * postMessage. Each message is logged before and after handling.
 */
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
        // Parsing and reading type sit outside any try. A malformed message or a missing type
        // throws JSONException out of postMessage and skips the second log. Unknown types do
        // nothing.
        val jsonObject = JSONObject(message)
        val type = jsonObject.getString("type")
        when (type) {
            "VN_ANALYTICS" -> {
                // Read outside the try, so a VN_ANALYTICS message without payload throws out of
                // postMessage. A missing platform or inner payload is caught below.
                val payloadObj = jsonObject.getJSONObject("payload")
                try {
                    if (payloadObj.has("eventName")) {
                        // Platform "0" to "3" each pick one event class, and "*" picks the class
                        // for all platforms. Any other platform string logs nothing. The inner
                        // payload becomes the event's property map.
                        when (payloadObj.getString("platform")) {
                            "0" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsMixPanel(payloadObj.getString("eventName")),
                                payloadObj.getJSONObject("payload").jsonToMap()
                            )

                            "1" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsCleverTap(payloadObj.getString("eventName")),
                                payloadObj.getJSONObject("payload").jsonToMap()
                            )

                            "2" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsFacebook(payloadObj.getString("eventName")),
                                payloadObj.getJSONObject("payload").jsonToMap()
                            )

                            "3" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsAppsFlyer(payloadObj.getString("eventName")),
                                payloadObj.getJSONObject("payload").jsonToMap()
                            )

                            "*" -> fragment.analyticsLogger.logEvent(
                                WebViewEvents.BuyEventsAll(payloadObj.getString("eventName")),
                                payloadObj.getJSONObject("payload").jsonToMap()
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_DISMISS" -> fragment.dismiss()
            "VN_INITIALISED" -> {}
            "VN_SHARE_REQUESTED" -> fragment.binding.wvSocial.post(
                ShareRunnable(
                    jsonObject,
                    fragment,
                    0
                )
            )

            "VN_SHARE_TEXT" -> fragment.binding.wvSocial.post(
                ShareRunnable(
                    jsonObject,
                    fragment,
                    1
                )
            )

            "VN_ERROR" -> {}
            "VN_LOGIN" -> {
                // The prompt is shown only while the fragment has an activity. It uses an empty
                // message, the source "webview" and the child fragment manager.
                if ((fragment.activity as BaseActivity?) != null) {
                    val title = fragment.getString(R.string.login_title_buy)
                    val message = ""
                    val context = fragment.childFragmentManager
                    val scrName = fragment.getString(R.string.screenview_rewards)
                    AuthPromptHost.showLoginDialog(title, message, "webview", context, scrName)
                }
            }

            "VN_REFRESH_TOKEN" -> if (!UnlockablesWebViewFragment.refreshingToken) {
                UnlockablesWebViewFragment.refreshingToken = true
                try {
                    // An exception thrown by post is caught here, which leaves refreshingToken set
                    // to true.
                    fragment.binding.wvSocial.post(AdapterRefreshTask(fragment, 17))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_OPEN_LINK" -> {
                val payloadObj = jsonObject.getJSONObject("payload")
                try {
                    val uri = payloadObj.getString("url")
                    // An invalid URL only shows a validation toast, and only when the fragment has
                    // an activity.
                    if (!URLUtil.isValidUrl(uri)) {
                        val activity = fragment.activity
                        if (activity != null) {
                            ViewUtils.showInfoToast(
                                activity,
                                fragment.getString(R.string.validation_url))
                        }
                    } else {
                        val path = Uri.parse(uri)
                        // A valid URL is opened with ACTION_VIEW. If no app can handle it, the
                        // ActivityNotFoundException is caught below and the slide transition is
                        // skipped.
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, path))
                        fragment.activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        // Logs the message again after handling; this is reached only when nothing above threw.
        Timber.e(message)
    }
}
