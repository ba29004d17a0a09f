/*
 * Runs one action on a BuyWebView, chosen by mCode. Code 1 ends the screen with RESULT_OK and the
 * payment destination for its opener. Code 0 requests a token refresh when a network is up and
 * passes each result to RefreshTokenCallback. Any other code presses back.
 */
package io.vallazo.ui.item.buy

import android.app.Activity
import android.net.ConnectivityManager
import android.webkit.WebView
import androidx.lifecycle.Observer
import io.vallazo.R

class BuyWebViewTask(val view: BuyWebView, val mCode: Int) : Runnable {
    override fun run() {
        when (mCode) {
            1 -> {
                val code = BuyWebView.DEFAULT_CODE
                view.binding.webView.settings.javaScriptEnabled = false
                view.binding.webView.removeJavascriptInterface(view.getString(R.string.js_bridge_name))
                // The extras go into the activity's own launching intent, which is then returned
                // as the result data.
                view.intent.putExtra("code", code)
                view.intent.putExtra("destination", view.destination)
                view.intent.putExtra("destinationType", view.destinationType)
                view.setResult(Activity.RESULT_OK, view.intent)
                view.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                view.finish()
            }

            0 -> {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                val connectivityManager = view.getSystemService("connectivity") as ConnectivityManager
                val network = connectivityManager.activeNetworkInfo
                // With no active network nothing is requested, and the page gets no new token.
                if (network != null && network.isConnectedOrConnecting) {
                    view
                        .viewModelLogin
                        .getRefreshToken(view.analyticsLogger)
                        .observe(view, Observer { RefreshTokenCallback(view)(it) })
                }
            }
            else -> {
                view.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

}
