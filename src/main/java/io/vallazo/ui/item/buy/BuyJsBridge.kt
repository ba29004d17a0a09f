/*
 * Receives JSON messages posted by page script and dispatches each one by its "type" string to
 * actions on the hosting BuyWebView, with an optional "payload" object as input. Several branches
 * only log payload fields. The others show the login prompt, start in-app payment, store the order
 * id, report payment status, open links, refresh the token, close the view or track analytics.
 * Calls that touch the UI are posted to the view's WebView, because JavaScript interface methods
 * run on a background thread.
 */
package io.vallazo.ui.item.buy

import com.walletconnect.AuthPromptHost
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.walletconnect.BaseActivity
import timber.log.Timber
import io.vallazo.R
import org.json.JSONObject

class BuyJsBridge(val webView: BuyWebView, mContext: Context) {
    /**
     * Page JavaScript can call this method. If the message is not valid JSON or has no "type",
     * JSONObject throws out of this method before any branch runs.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.e(message)
        val data = JSONObject(message)
        val action = data.getString("type")
        // A missing or non-object payload falls back to an empty object, so a branch reading a
        // field throws inside its own try and only prints the stack trace.
        val payload = try {
            data.getJSONObject("payload")
        } catch (e: Exception) {
            JSONObject("{}")
        }
        // Types not listed here match no branch but are still logged at the end.
        when (action) {
            "VN_INITIALISED" -> {
                try {
                    Timber.e(payload.getString("page"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_LOGIN" -> {
                // The title and screen name come from the view's string resources, and the prompt
                // is shown through the view's fragment manager.
                val title = webView.getString(R.string.login_title_buy)
                val supportFragmentManager = webView.supportFragmentManager
                val screenName = webView.getString(R.string.screenview_buy_webview)
                AuthPromptHost.showLoginDialog(title, "", "webview", supportFragmentManager, screenName)
            }

            "VN_ITEM_CHECKOUT_SET_DESTINATION" -> {
                try {
                    val destination = payload.getInt("destination")
                    Timber.e(destination.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_ITEM_CHECKOUT_SET_PAYMENT_METHOD" -> {
                try {
                    val paymentMethod = payload.getString("paymentMethod")
                    Timber.e(paymentMethod)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_ITEM_CHECKOUT_SET_OTHER_WALLET_ADDRESS" -> {
                try {
                    val address = payload.getString("address")
                    Timber.e(address)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_ITEM_CHECKOUT_INITIATE_PAYMENT" -> {
                try {
                    Timber.e(message)
                    val selectedPaymentMethod =
                        payload.getString("selectedPaymentMethod")
                    // Only the exact value "InAppPurchase" starts native in-app payment. It is
                    // posted to the view's thread and queued before the id below is read.
                    if (selectedPaymentMethod == "InAppPurchase") {
                        webView.binding.webView.post { webView.startInAppPayment() }
                    }
                    val selectedPaymentId = payload.getInt("selectedPaymentId")
                    // The flag becomes true only when selectedPaymentId is 6 and false for any
                    // other id. If that key is missing, the exception skips this assignment, but
                    // an in-app payment posted above stays queued.
                    webView.isWebViewReady = selectedPaymentId == 6
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_FIAT_PAYMENT_WIDGET_LOADED" -> {
                try {
                    val orderId = payload.getString("orderId")
                    // If "orderId" is missing, the exception skips this assignment and the view
                    // keeps its previous order id.
                    webView.orderId = orderId
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_FIAT_PAYMENT_WIDGET_PAYMENT_STATUS_CHANGED" -> {
                try {
                    val status = payload.getString("status")
                    // success, failed, canceled, pending, progress, unknown, failover
                    Timber.e(status)
                    // Widget statuses map onto three PaymentStatus values. For example, "failover"
                    // becomes CANCEL and "progress" becomes PENDING, while "unknown" or any
                    // unlisted string does nothing.
                    when (status) {
                        "success" -> BuyWebView.handlePaymentStatus(webView, BuyWebView.PaymentStatus.SUCCESS)
                        "failed", "canceled", "failover" -> BuyWebView.handlePaymentStatus(webView,
                            BuyWebView.PaymentStatus.CANCEL
                        )

                        "progress", "pending" -> BuyWebView.handlePaymentStatus(webView,
                            BuyWebView.PaymentStatus.PENDING
                        )

                        "unknown" -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_FIAT_PAYMENT_WIDGET_PAYMENT_STEP_CHANGED" -> {
                try {
                    val step = payload.getString("step")
                    Timber.e(step)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_FIAT_PAYMENT_WIDGET_ERROR" -> {
                try {
                    val errorName = payload.getString("name")
                    Timber.e(errorName)
                    val errorMessage = payload.getString("message")
                    Timber.e(errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_OPEN_LINK" -> {
                // Passes the payload object itself to openUrl. This reads from data, not the
                // fallback above, so a message without a payload object throws out of postMessage
                // here.
                val url = data.getJSONObject("payload")
                webView.openUrl(url)
            }

            "VN_REFRESH_TOKEN" -> {
                // Only the first refresh request is handled
                if (!AuthPromptHost.sInitialized) {
                    // The flag is set before posting, so a second refresh message that arrives
                    // before the posted refresh runs is also ignored.
                    AuthPromptHost.sInitialized = true
                    try {
                        webView.binding.webView.post { webView.refreshToken() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            "VN_DISMISS" -> {
                // finish is posted so it runs on the view's thread after any work already queued
                // there.
                webView.binding.webView.post { webView.finish() }
            }

            "VN_ERROR" -> {
                try {
                    val errorMessage = payload.getString("message")
                    Timber.e(errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "VN_ANALYTICS" -> {
                // Forwards the payload as is, which is the empty fallback object when the message
                // carried none.
                webView.trackBuyEvent(payload)
            }
        }

        // Reporting logs
        Timber.e(message)
    }

}
