package io.vallazo.inAppManager

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.walletconnect.BillingSetupCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.mc3

/**
 * billingClient is lateinit, so initialize must run before any other method, or an
 * UninitializedPropertyAccessException is raised.
 */
class BillingManager {
    lateinit var billingClient: BillingClient
    var connectionState: Int = 1
    var isReady = false

    /**
     * Every purchase update from the client goes to callback through PurchaseCallbackHolder.
     */
    fun initialize(context: Context, callback: (Any?, Any?) -> Unit) {
        val updateListener = PurchaseCallbackHolder(callback)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = BillingClient.newBuilder(context).setListener(updateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    }

    /**
     * onReady is reached through BillingSetupCallback once the client answers the setup.
     */
    fun startConnection(onReady: (Boolean) -> Unit) {
        val setupListener = BillingSetupCallback(this, onReady)
        billingClient.startConnection(setupListener)
    }

    /**
     * Any exception from endConnection is printed and swallowed. That includes calling this before
     * initialize, since UninitializedPropertyAccessException is an Exception.
     */
    fun endConnection() {
        try {
            billingClient.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null productId throws before any query. The type is fixed to "inapp".
     */
    suspend fun fetchProductDetails(productId: String?, callback: (Boolean, List<ProductDetails>?, Int, String) -> Unit) {
        val queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder()
        val products = ArrayList<QueryProductDetailsParams.Product>()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        if (productId == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        productBuilder.setProductId(productId)
        productBuilder.setProductType("inapp")
        products.add(productBuilder.build())
        queryProductDetailsParamsBuilder.setProductList(products)
        // The query runs on Dispatchers.IO. The callback runs after withContext returns, back on
        // the caller's dispatcher.
        val result: ProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParamsBuilder.build())
        }
        val billingResult = result.billingResult
        val responseCode = billingResult.responseCode
        // On success: (true, product list, 0, ""). On failure: (false, null, response code, debug
        // message).
        if (responseCode == 0) {
            callback.invoke(true, result.productDetailsList, 0, "")
        } else {
            callback.invoke(false, null, responseCode, billingResult.debugMessage)
        }
    }

    /**
     * Asks for the billing config (its country code); an unready client or any other failure
     * reaches the callback through handleResultOrError only on code 0, so it is not called then.
     */
    fun queryPurchases(callback: (BillingConfig?) -> Unit) {
        val updateListener = PurchaseCallbackHolder(callback)
        billingClient.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(), updateListener)
    }

    /**
     * The user's in-app purchases; the callback gets them only when there is at least one.
     */
    fun queryInAppPurchases(callback: (List<Purchase>?) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params, PurchaseCallbackHolder(callback))
    }

    /**
     * Exactly one product is launched per call, with identifier as the obfuscated account id.
     */
    fun launchBillingFlow(
        activity: mc3,
        identifier: String,
        productDetail: ProductDetails,
    ) {
        val flowParamsBuilder = BillingFlowParams.newBuilder()
        flowParamsBuilder.setIsOfferPersonalized(true)
        flowParamsBuilder.setObfuscatedAccountId(identifier)

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParamsBuilder.setProductDetails(productDetail)
        if (productDetail.oneTimePurchaseOfferDetails != null) {
            productParamsBuilder.setOfferToken(productDetail.oneTimePurchaseOfferDetails!!.offerToken!!)
        }
        val productParamsList = listOf(productParamsBuilder.build())
        flowParamsBuilder.setProductDetailsParamsList(productParamsList)
        // The result of the launch reaches the purchase listener given to initialize.
        billingClient.launchBillingFlow(activity, flowParamsBuilder.build())
    }
}
