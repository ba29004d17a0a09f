/*
 * Base activity that gives WebView screens three independent helpers. One matches a WebView's dark
 * rendering to the system night mode. One opens a payload's URL in another app. One sends a
 * purchase event from a payload to the analyticsLogger inherited from BaseActivity. The helpers
 * keep no state of their own and read the activity's resources and logger when called. Both
 * payload handlers catch every exception and only print its stack trace, so a malformed payload
 * never reaches the caller.
 */
package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import io.vallazo.R
import io.vallazo.data.log.analytics.events.WebViewEvents

import org.json.JSONObject

abstract class BaseWebViewActivity : BaseActivity() {

    /**
     * Does nothing unless the WebView reports FORCE_DARK support, even on versions that would use
     * algorithmic darkening instead; only night mode YES turns darkening on, and any other mode
     * turns it off.
     */
    fun applyForceDark(wvSocial: WebView) {
        // Force Dark
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Masking keeps only the night bits, e.g. uiMode 0x21 and 0x30 gives 0x20, which is
            // UI_MODE_NIGHT_YES; UI_MODE_NIGHT_UNDEFINED falls to the else branch.
            val nightMode =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            when (nightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // From S_V2 on, only algorithmic darkening is set, and if that feature is
                    // missing the setting is left unchanged; older versions use setForceDark
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                            // Errors from this call are printed and otherwise ignored, unlike the
                            // unguarded setForceDark call below.
                            try {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(wvSocial.settings, true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // 2 = force dark on
                        WebSettingsCompat.setForceDark(wvSocial.settings, 2)
                    }
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                            try {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(wvSocial.settings, false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // 0 = force dark off
                        WebSettingsCompat.setForceDark(wvSocial.settings, 0)
                    }
                }
            }
        }
    }

    /**
     * Opens the url given in the payload
     */
    fun openUrl(payloadJSON: JSONObject) {
        try {
            // Throws JSONException if url is missing; the generic handler below prints it and
            // shows no toast.
            val url = payloadJSON.getString("url")
            if (!URLUtil.isValidUrl(url)) {
                ViewUtils.showInfoToast(
                    this@BaseWebViewActivity,
                    getString(R.string.validation_url)
                )
                return
            }
            // If no app can handle the URL, ActivityNotFoundException is only printed; the slide
            // transition runs only after a successful start.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Track buy event on the analytics platform chosen by the payload
     */
    fun trackBuyEvent(payloadJSON: JSONObject) {
        try {
            // Without eventName nothing is logged; a missing platform or payload object, or an
            // analyticsLogger that is not an AnalyticsDispatcher, throws and is printed.
            if (payloadJSON.has("eventName")) {
                // Platform picks the event wrapper: "*" and "0" to "3" each map to one wrapper,
                // and any other value logs nothing; e.g. platform "*" with eventName "x" logs
                // BuyEventsAll("x") with the payload object converted by jsonToMap.
                when (payloadJSON.getString("platform")) {
                    "*" -> {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            WebViewEvents.BuyEventsAll(payloadJSON.getString("eventName")),
                            payloadJSON.getJSONObject("payload").jsonToMap()
                        )
                    }
                    "0" -> {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            WebViewEvents.BuyEventsMixPanel(payloadJSON.getString("eventName")),
                            payloadJSON.getJSONObject("payload").jsonToMap()
                        )
                    }
                    "1" -> {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            WebViewEvents.BuyEventsCleverTap(payloadJSON.getString("eventName")),
                            payloadJSON.getJSONObject("payload").jsonToMap()
                        )
                    }
                    "2" -> {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            WebViewEvents.BuyEventsFacebook(payloadJSON.getString("eventName")),
                            payloadJSON.getJSONObject("payload").jsonToMap()
                        )
                    }
                    "3" -> {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            WebViewEvents.BuyEventsAppsFlyer(payloadJSON.getString("eventName")),
                            payloadJSON.getJSONObject("payload").jsonToMap()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
