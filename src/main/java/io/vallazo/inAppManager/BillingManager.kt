package io.vallazo.inAppManager

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzaf
import com.walletconnect.a64
import com.walletconnect.ai0
import com.walletconnect.bi0
import com.walletconnect.c3a
import com.walletconnect.ci0
import com.walletconnect.f57
import com.walletconnect.fca
import com.walletconnect.g57
import com.walletconnect.jg3
import com.walletconnect.kx6
import com.walletconnect.lx6
import com.walletconnect.m62
import com.walletconnect.mc3
import com.walletconnect.o3a
import com.walletconnect.od
import com.walletconnect.om5
import com.walletconnect.p8a
import com.walletconnect.q0b
import com.walletconnect.r74
import com.walletconnect.s66
import com.walletconnect.sb4
import com.walletconnect.wa1
import com.walletconnect.xh0
import com.walletconnect.zh0
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * billingClient is lateinit, so initialize must run before any other method, or an
 * UninitializedPropertyAccessException is raised.
 */
class BillingManager {
    lateinit var billingClient: xh0
    var connectionState: Int = 1
    var ready = false

    /**
     * Every purchase update from the client goes to callback through PurchaseCallbackHolder.
     */
    fun initialize(context: Context, callback: (Any?, Any?) -> Unit) {
        val updateListener = PurchaseCallbackHolder(callback)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = xh0(context, updateListener)
    }

    /**
     * onReady is reached through a64. It is called at once when the connection is already valid,
     * when a_3 is 1 or 3, or when binding fails; after a successful bind it is left to p8a.
     */
    fun startConnection(onReady: (Any?) -> Unit) {
        val setupListener = a64(this, onReady)
        if (billingClient.b()) {
            com.google.android.gms.internal.play_billing.a.e(
                "BillingClient",
                "Service connection is valid. No need to re-initialize.",
            )
            billingClient.f.q(r74.v(6))
            setupListener.a(fca.g)
        } else {
            var errorCode = 1
            if (billingClient.a_3 == 1) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.c
                billingClient.f.m(r74.u(37, 6, error))
                setupListener.a(error)
            } else if (billingClient.a_3 == 3) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.h
                billingClient.f.m(r74.u(38, 6, error))
                setupListener.a(error)
            } else {
                billingClient.a_3 = 1
                com.google.android.gms.internal.play_billing.a.e("BillingClient", "Starting in-app billing setup.")
                billingClient.h = p8a(billingClient, setupListener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val services: List<ResolveInfo>? =
                    billingClient.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    // Only the first resolved service is tried. A null serviceInfo leaves
                    // errorCode at 1 and falls through to the failure report.
                    val serviceInfo: ServiceInfo? = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.component = component
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (billingClient.e.bindService(bindIntent, billingClient.h, 1)) {
                                com.google.android.gms.internal.play_billing.a.e(
                                    "BillingClient",
                                    "Service was bonded successfully.",
                                )
                                return
                            }
                            Log.isLoggable("BillingClient", 5)
                            errorCode = 39
                        } else {
                            Log.isLoggable("BillingClient", 5)
                            errorCode = 40
                        }
                    }
                } else {
                    // Failure codes: 41 means no service resolved, 40 means a service from another
                    // package or without a name, and 39 means bindService returned false.
                    errorCode = 41
                }
                billingClient.a_3 = 0
                com.google.android.gms.internal.play_billing.a.e("BillingClient", "Billing service unavailable on device.")
                val error = fca.b
                billingClient.f.m(r74.u(errorCode, 6, error))
                setupListener.a(error)
            }
        }
    }

    /**
     * Any exception from a() is printed and swallowed. That includes calling this before
     * initialize, since UninitializedPropertyAccessException is an Exception.
     */
    fun endConnection() {
        try {
            billingClient.a()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null productId throws before any query. The type is fixed to "inapp".
     */
    suspend fun fetchProductDetails(productId: String?, callback: jg3) {
        val queryProductDetailsParamsBuilder = f57()
        val products = ArrayList<g57>()
        val productBuilder = m62(null as Any?)
        productBuilder.b = productId
        productBuilder.c = "inapp"
        if (productId == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        products.add(g57(productBuilder))

        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productSet = HashSet<String>()
        for (product1 in products) {
            // play_pass_subs entries are left out of the same-type rule.
            if ("play_pass_subs" != product1.b) {
                productSet.add(product1.b)
            }
        }
        if (productSet.size > 1) {
            throw IllegalArgumentException(
                "All products should be of the same product type."
            )
        }
        val productList = zzaf.zzj(products)
        queryProductDetailsParamsBuilder.a = productList
        // The query runs on Dispatchers.IO. The callback runs after withContext returns, back on
        // the caller's dispatcher.
        val result: lx6 = withContext(Dispatchers.IO) {
            billingClient.productDetailsResult(queryProductDetailsParamsBuilder.build())
        }
        val billingResult = result.a
        val responseCode = billingResult.a_3
        // On success: (true, product list, 0, ""). On failure: (false, null, response code, debug
        // message).
        if (responseCode == 0) {
            callback.invoke(true, result.b, 0, "")
        } else {
            callback.invoke(false, null, responseCode, billingResult.b)
        }
    }

    /**
     * Preconditions are checked in order: connection via b(), then the q flag, then scheduling of
     * the task. Each failure reports the error with a null list through handleResultOrError.
     */
    fun queryPurchases(callback: (Any?) -> Unit) {
        wa1()
        val updateListener = PurchaseCallbackHolder(callback)
        if (!billingClient.b()) {
            Log.isLoggable("BillingClient", 5)
            val error = fca.h
            billingClient.f.m(r74.u(2, 13, error))
            updateListener.handleResultOrError(error, null)
        } else if (!billingClient.q) {
            Log.isLoggable("BillingClient", 5)
            val error = fca.n
            billingClient.f.m(r74.u(32, 13, error))
            updateListener.handleResultOrError(error, null)
        } else {
            val extraParams = Bundle()
            extraParams.putString("playBillingLibraryVersion", billingClient.b)

            val task = o3a(
                billingClient, extraParams, updateListener, 3,
            )
            // The task is given 30000 ms, that is 30 s. A null future means it could not be
            // scheduled, and that is reported with code 25.
            val future =
                billingClient.g(task, 30000L, od(billingClient, updateListener, 16), billingClient.c())
            if (future == null) {
                val error = billingClient.e()
                billingClient.f.m(r74.u(25, 13, error))
                updateListener.handleResultOrError(error, null)
            }
        }
    }

    /**
     * Exactly one product is launched per call, with identifier stored in flowParamsBuilder.b.
     */
    fun launchBillingFlow(
        activity: mc3,
        identifier: String,
        productDetail: kx6,
    ) {
        val flowParamsBuilder = zh0(0)
        flowParamsBuilder.a = true
        flowParamsBuilder.b = identifier

        val productParamsBuilder = s66(null as Any?)
        productParamsBuilder.b = productDetail
        if (productDetail.a() != null) {
            productParamsBuilder.c = productDetail.a().a
        }
        // b was just set from a non-null parameter, so this check cannot throw here.
        if (productParamsBuilder.b as kx6? == null) {
            throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
        }
        if (productParamsBuilder.c as String? == null) {
            throw NullPointerException("offerToken is required for constructing ProductDetailsParams.")
        }
        val productParamsList = listOf(ai0(productParamsBuilder))
        flowParamsBuilder.d = ArrayList(productParamsList)

        val skuDetailsList = flowParamsBuilder.e as ArrayList<*>?
        val hasSkuDetails: Boolean = skuDetailsList != null && !skuDetailsList.isEmpty()
        val productDetailsParams = flowParamsBuilder.d as List<*>?
        val hasProductDetails: Boolean = productDetailsParams != null && !productDetailsParams.isEmpty()

        if (!hasSkuDetails && !hasProductDetails) {
            throw IllegalArgumentException("Details of the products must be provided.")
        } else if (hasSkuDetails && hasProductDetails) {
            throw IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.")
        } else if (hasSkuDetails) {
            if ((flowParamsBuilder.e as ArrayList<*>).contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if ((flowParamsBuilder.e as ArrayList<*>).size > 1) {
                om5.y((flowParamsBuilder.e as ArrayList<*>)[0])
                throw NullPointerException()
            }
        } else {
            val paramsList = flowParamsBuilder.d as List<*>
            val firstParams = paramsList[0] as ai0?
            for (i in paramsList.indices) {
                val currentParams = paramsList[i] as ai0?
                    ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                if (i != 0) {
                    val details = currentParams.a
                    // Every product must share the first one's type; play_pass_subs entries are
                    // exempt. Index 0 is not compared with itself.
                    if (details.d != firstParams!!.a.d && details.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageNameFromFirstSub: String = firstParams!!.a.b.optString("packageName")
            for (params in paramsList) {
                val currentParams = params as ai0
                if (firstParams.a.d != "play_pass_subs" && currentParams.a.d != "play_pass_subs" &&
                    packageNameFromFirstSub != currentParams.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
        }

        val billingFlowParams = ci0()
        if (hasSkuDetails) {
            om5.y((flowParamsBuilder.e as ArrayList<*>)[0])
            throw NullPointerException()
        }
        // a is true only when the first product carries a non-empty packageName.
        billingFlowParams.a = hasProductDetails &&
            !((flowParamsBuilder.d as List<*>)[0] as ai0).a.b.optString("packageName").isEmpty()
        billingFlowParams.b = flowParamsBuilder.b as String?
        billingFlowParams.c = flowParamsBuilder.c as String?
        val updateParamsBuilder = flowParamsBuilder.k as bi0
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldPurchase && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!updateParamsBuilder.a && !hasOldPurchase && !hasExternalTransactionId) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }
        // All update fields are zero or null, so no proration mode, old token or external
        // transaction id reaches the bundle.
        val subscriptionUpdate = sb4(null)
        subscriptionUpdate.c = null
        subscriptionUpdate.a = 0
        subscriptionUpdate.b = 0
        subscriptionUpdate.d = null
        billingFlowParams.d = subscriptionUpdate
        val skuDetailsParamsList = flowParamsBuilder.e as ArrayList<*>?
        billingFlowParams.f =
            if (skuDetailsParamsList != null) ArrayList(skuDetailsParamsList) else ArrayList<Any?>()
        billingFlowParams.g = flowParamsBuilder.a
        val productParams = flowParamsBuilder.d as List<*>?
        billingFlowParams.e =
            if (productParams != null) zzaf.zzj(productParams) else zzaf.zzk()

        // The launch proceeds only when d and its q0b's a_3 are both non-null. Otherwise only code
        // 12 is logged and billingClient.d is never called, so no result is delivered.
        if (billingClient.d != null && (billingClient.d.c as q0b).a_3 != null) {
            if (!billingClient.b()) {
                val error = fca.h
                billingClient.f.m(r74.u(2, 2, error))
                billingClient.d(error)
                return
            }

            val skus = ArrayList<Any?>()
            skus.addAll(billingFlowParams.f)
            val productDetailsList = billingFlowParams.e
            val skuIterator = skus.iterator()
            om5.y(if (skuIterator.hasNext()) skuIterator.next() else null)
            val productIterator = productDetailsList.iterator()
            val firstParams = (if (productIterator.hasNext()) productIterator.next() else null) as ai0
            val productDetails = firstParams.a
            val productId = productDetails.c
            val skuType = productDetails.d

            // Subscription products are rejected with code 9 when the client's i flag is false.
            if (skuType == "subs" && !billingClient.i) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.j
                billingClient.f.m(r74.u(9, 2, error))
                billingClient.d(error)
                return
            }

            val hasExtraParams = !(billingFlowParams.b == null && billingFlowParams.c == null &&
                billingFlowParams.d.d as String? == null && billingFlowParams.d.a == 0 &&
                billingFlowParams.d.b == 0 && !billingFlowParams.a && !billingFlowParams.g)

            if (hasExtraParams && !billingClient.k) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.e
                billingClient.f.m(r74.u(18, 2, error))
                billingClient.d(error)
                return
            }
            // skus is copied from f, which stays empty unless flowParamsBuilder.e was filled.
            if (skus.size > 1 && !billingClient.o) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.k
                billingClient.f.m(r74.u(19, 2, error))
                billingClient.d(error)
                return
            }
            if (!productDetailsList.isEmpty() && !billingClient.p_2) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.m
                billingClient.f.m(r74.u(20, 2, error))
                billingClient.d(error)
                return
            }

            val future: Future<*>?
            // Code reported when the launch task returns no bundle.
            val missingBundleErrorCode: Int
            if (billingClient.k) {
                val enablePendingPurchases = billingClient.l
                val enableAlternativeBilling = billingClient.t
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", billingClient.b)
                val subscriptionUpdate2 = billingFlowParams.d
                val replacementMode = subscriptionUpdate2.b
                if (replacementMode != 0) {
                    bundle.putInt("prorationMode", replacementMode)
                } else {
                    val prorationMode = subscriptionUpdate2.a
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode)
                    }
                }
                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                    bundle.putString("accountId", billingFlowParams.b)
                }
                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                    bundle.putString("obfuscatedProfileId", billingFlowParams.c)
                }
                if (billingFlowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList(
                        "skusToReplace",
                        ArrayList(Arrays.asList(*arrayOf<String?>(null))),
                    )
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.c as String?)) {
                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.c as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.d as String?)) {
                    bundle.putString("originalExternalTransactionId", billingFlowParams.d.d as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }
                if (enablePendingPurchases) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (enableAlternativeBilling) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                if (!skus.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    val skuIterator2 = skus.iterator()
                    if (skuIterator2.hasNext()) {
                        om5.y(skuIterator2.next())
                        throw NullPointerException()
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (skus.size > 1) {
                        val additionalSkus = ArrayList<String>(skus.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skus.size - 1)
                        if (1 < skus.size) {
                            om5.y(skus[1])
                            throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    // The capacity is size - 1 because index 0 is the main product; only products
                    // from index 1 onward go into additionalSkus and additionalSkuTypes. With one
                    // product, both lists stay empty and are not put.
                    val additionalSkus = ArrayList<String>(productDetailsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productDetailsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (index in 0 until productDetailsList.size) {
                        val params = productDetailsList[index] as ai0
                        val details = params.a
                        if (!details.f.isEmpty()) {
                            skuDetailsTokens.add(details.f)
                        }
                        offerIdTokens.add(params.b)
                        if (!TextUtils.isEmpty(details.g)) {
                            serializedDocIds.add(details.g)
                        }
                        if (index > 0) {
                            additionalSkus.add((productDetailsList[index] as ai0).a.c)
                            additionalSkuTypes.add((productDetailsList[index] as ai0).a.d)
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                    val error = fca.l
                    billingClient.f.m(r74.u(21, 2, error))
                    billingClient.d(error)
                    return
                }
                val hasSkuPackageName: Boolean
                if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", firstParams.a.b.optString("packageName"))
                    hasSkuPackageName = true
                } else {
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                val activityIntent = activity.intent
                if (activityIntent == null) {
                    Log.isLoggable("BillingClient", 5)
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            billingClient.e.packageManager.getPackageInfo(proxyPackage, 0).versionName,
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                val apiVersion = if (billingClient.p_2 && !productDetailsList.isEmpty()) {
                    17
                } else if (billingClient.n && hasSkuPackageName) {
                    15
                } else if (billingClient.l) {
                    9
                } else {
                    6
                }
                future = billingClient.g(
                    c3a(billingClient, apiVersion, productId, skuType, billingFlowParams, bundle),
                    5000L,
                    null,
                    billingClient.c,
                )
                missingBundleErrorCode = 78
            } else {
                future = billingClient.g(o3a(billingClient, productId, skuType, 0), 5000L, null, billingClient.c)
                missingBundleErrorCode = 80
            }

            try {
                if (future == null) {
                    val error = fca.h
                    billingClient.f.m(r74.u(25, 2, error))
                    billingClient.d(error)
                    return
                }
                val bundle = future[5000L, TimeUnit.MILLISECONDS] as Bundle?
                val responseCode = com.google.android.gms.internal.play_billing.a.a(bundle, "BillingClient")
                val debugMsg = com.google.android.gms.internal.play_billing.a.c(bundle, "BillingClient")
                if (responseCode != 0) {
                    Log.isLoggable("BillingClient", 5)
                    val error = fca.a(responseCode, debugMsg)
                    // Code 23 means a bundle came back with a non-zero response.
                    // missingBundleErrorCode (78 or 80) is used only when the bundle is null.
                    billingClient.f.m(r74.u(if (bundle != null) 23 else missingBundleErrorCode, 2, error))
                    billingClient.d(error)
                    return
                }
                // The purchase UI is started from BUY_INTENT inside ProxyBillingActivity, not by
                // activity itself.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", bundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (timeout: TimeoutException) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.i
                billingClient.f.m(r74.u(4, 2, error))
                billingClient.d(error)
            } catch (cancelled: CancellationException) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.i
                billingClient.f.m(r74.u(4, 2, error))
                billingClient.d(error)
            } catch (e: Exception) {
                Log.isLoggable("BillingClient", 5)
                val error = fca.h
                billingClient.f.m(r74.u(5, 2, error))
                billingClient.d(error)
            }
        } else {
            billingClient.f.m(r74.u(12, 2, fca.p))
        }
    }
}
