/*
 * Shows a web checkout page for an item or collection and reacts to what the page reports back.
 * onCreate reads the item's details from the launching intent, then loadCheckoutPage builds the
 * checkout URL, sets the session cookie and a country header, attaches BuyJsBridge, and shows a
 * progress dialog until the page finishes loading. refreshToken and startInAppPayment answer
 * requests from the page by handing off to BuyWebViewTask, while handlePaymentStatus either posts
 * a PaymentStatusTask to the web view or leaves for ItemPurchaseSuccessScreen. Back navigates
 * inside the page until it has no history, then closes the screen.
 */
package io.vallazo.ui.item.buy

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.RelativeLayout
import com.walletconnect.ProgressDialogs
import com.walletconnect.DialogFragmentBase
import com.walletconnect.SessionPrefs
import com.walletconnect.ActivityWebViewBinding
import com.walletconnect.DialogResultListener
import com.walletconnect.PrefsHelper
import androidx.activity.addCallback
import com.walletconnect.BaseWebViewActivity
import android.webkit.WebViewClient
import io.vallazo.R
import io.vallazo.ui.login.LoginViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c26
import com.walletconnect.cb9
import com.walletconnect.qc9

class BuyWebView : BaseWebViewActivity(), DialogResultListener {

    var itemId = 0
    var type = "item"
    var itemName = ""
    var itemImage = ""
    var collectionName = ""
    var orderId = ""
    /**
     * Adds google-play-payment=true to item checkout URLs only; collection URLs ignore it.
     */
    var iapAvailable = false
    var isWebViewReady = false
    lateinit var binding: ActivityWebViewBinding

    val viewModelLogin: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(LoginViewModel::class.java)
    }
    val progressDialog: Dialog by lazy {
        c26.l(this)
    }
    /**
     * Null when the intent has no "destination" extra, which drops both destination parameters
     * from the URL; BuyWebViewTask also returns this value and destinationType to the opener.
     */
    var destination: String? = ""
    var destinationType: String? = ""

    companion object {
        /**
         * Sent as the "code" result extra when the page chooses in-app payment.
         */
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun handlePaymentStatus(view: BuyWebView, status: PaymentStatus) {
            when (status) {
                PaymentStatus.SUCCESS -> {

                    view.binding.webView.post(
                        PaymentStatusTask(
                            view,
                            status
                        )
                    )

                }
                PaymentStatus.PENDING -> {
                    view.binding.webView.post(
                        PaymentStatusTask(
                            view,
                            status
                        )
                    )
                }

                PaymentStatus.CANCEL -> {
                    val intent =
                        Intent(
                            view.applicationContext,
                            ItemPurchaseSuccessScreen::class.java
                        )
                    intent.putExtra("item_id", view.itemId)
                    intent.putExtra("item_name", view.itemName)
                    intent.putExtra("item_image", view.itemImage)
                    intent.putExtra("status", status)
                    intent.putExtra("order_id", view.orderId)
                    intent.putExtra("collection_name", view.collectionName)
                    intent.putExtra("type", "item")
                    view.startActivity(intent)
                    view.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    view.finish()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // item_id decides whether a checkout can load. When it is present, item_name,
        // collection_name and type must also be present, since they are read with !!; item_image
        // falls back to an empty string.
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", 0)
            itemName = intent.getStringExtra("item_name")!!
            itemImage = intent.getStringExtra("item_image") ?: ""
            collectionName = intent.getStringExtra("collection_name")!!
            type = intent.getStringExtra("type")!!
            iapAvailable = intent.getBooleanExtra("isIAPAvailable", false)
            destination = intent.getStringExtra("destination")
            destinationType = intent.getStringExtra("destinationType")
        } else {
            // Without an item the screen backs out at once, and the return skips loading and
            // registering the back callback.
            onBackPressedDispatcher.onBackPressed()
            return
        }
        loadCheckoutPage()
        // Back goes back in the checkout page first; with no page to go back to, the bridge is
        // removed and the screen closes.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                binding.webView.settings.javaScriptEnabled = false
                binding.webView.removeJavascriptInterface(getString(R.string.js_bridge_name))
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                finish()
            }
        }
    }

    /**
     * Only a result tagged "webview" reloads the checkout; results with other tags are just
     * dismissed.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        dialog.dismiss()
        if (tag == "webview") {
            loadCheckoutPage()
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /**
     * Runs from onCreate and again after a "webview" dialog result, so each step must tolerate
     * running more than once on the same WebView.
     */
    fun loadCheckoutPage() {
        var url = ""
        applyForceDark(binding.webView)
        val iapEnabled = if (iapAvailable) "&google-play-payment=true" else ""
        // Both values are percent-encoded, so a destination of "a b" is sent as destination=a%20b.
        val posCheckoutParam = if (destination != null) "&destination_type=${Uri.encode(destinationType)}&destination=${Uri.encode(destination)}" else ""
        // With itemId 42, IAP available and no destination, the item URL ends in
        // /42/checkout?platform=android&google-play-payment=true; the collection URL never carries
        // the IAP or destination parameters.
        if (type == "item") url =
            "https://www.shop.example/internal/v2/${getString(R.string.share_items)}/$itemId/checkout?platform=android$iapEnabled$posCheckoutParam"
        else url =
            "https://www.shop.example/internal/v2/${getString(R.string.share_collections)}/$itemId/checkout?platform=android"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The suffix check keeps a reload from appending " vn-android" a second time.
        if (!binding.webView.settings.userAgentString.endsWith(" vn-android"))
            binding.webView.settings.userAgentString = binding.webView.settings.userAgentString + " vn-android"
        // The bridge is registered under the name from R.string.js_bridge_name, the same name that
        // is removed when the screen closes.
        binding.webView.addJavascriptInterface(
            BuyJsBridge(this, this),
            getString(R.string.js_bridge_name)
        )
        // The progress dialog closes once the checkout page has loaded.
        binding.webView.webViewClient = object : WebViewClient() {
            // Fires for every finished page, including later navigations inside the checkout, and
            // each time dismisses the dialog shown in loadCheckoutPage.
            override fun onPageFinished(view: WebView?, url: String?) {
                progressDialog.dismiss()
            }
        }
        // The cookie template is read from qc9.k under this key, falling back to the default
        // below.
        val cookieName = "cookie_buy_webview"
        val defaultValue = "token=; HttpOnly; Path=/internal; Secure"
        val item = qc9.k.getString(cookieName, defaultValue)!!
        val token = cb9.b.getString("access_token", "")!!
        // The stored access token is put after every "token=" in the template, so a token "abc"
        // with the default gives "token=abc; HttpOnly; Path=/internal; Secure".
        var cookie =
            item.replace("token=", "token=$token")
        val webView = binding.webView
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The whole cookie string, attributes included, is set in one call
        cookieManager.setCookie("https://www.shop.example/", cookie, null)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // The country code read here is sent as the V-Display-Country header with the checkout
        // request.
        val countryCode = qc9.k.getString("iap_country_code", null)
        binding.webView.loadUrl(url, mapOf(Pair("V-Display-Country", countryCode)))
        // Shown after the load starts; onPageFinished dismisses it.
        progressDialog.show()
    }

    /** The page asked for a fresh token: it is refreshed and handed back to the page. */
    fun refreshToken() = BuyWebViewTask(this, 0).run()

    /** The page chose in-app payment: the screen closes with its result, and its opener starts the payment. */
    fun startInAppPayment() = BuyWebViewTask(this, 1).run()

    enum class PaymentStatus {
        PENDING,
        CANCEL,
        SUCCESS
    }

}
