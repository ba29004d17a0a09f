/*
 * Requests the IAP product for a sale price and reports loading, success with the body, or an
 * AppUtils-handled error on iapProduct.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ListBuyViewModel.getIAPProductIdRequest(mAnalyticsLogger: AnalyticsLogger, salePrice: String) {
    iapProduct.postValue(Resource.loading<Any>())
    try {
        val startTime = System.currentTimeMillis()
        // salePrice is passed through unchanged as a string, and the second argument is the
        // constant 5.
        val response = apiHelper.getIapProduct(salePrice, 5)
        if (response.code() in ResponseCodes.successCodes) {
            iapProduct.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(), response.errorBody(), iapProduct, mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        // Timing covers the network call and the success or error posting, and is skipped if
        // anything threw.
        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (e: kotlin.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, iapProduct, mAnalyticsLogger)
    }
}
