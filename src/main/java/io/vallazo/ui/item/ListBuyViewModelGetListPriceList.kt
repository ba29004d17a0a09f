/*
 * Fetches the listing price list with no parameters and reports loading, success with the body, or
 * an AppUtils-handled error on listingPriceList.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ListBuyViewModel.getListPriceListRequest(mAnalyticsLogger: AnalyticsLogger) {
    // Loading is posted before the try, so observers see it even if the call throws.
    listingPriceList.postValue(Resource.loading<Any>())
    try {
        val startTime = System.currentTimeMillis()
        val response = apiHelper.getPriceList()
        if (response.code() in ResponseCodes.successCodes) {
            listingPriceList.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(), response.errorBody(), listingPriceList, mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (e: kotlin.Exception) {
        Timber.d(e.message)
        // Handles network failures and a null success body, and reports both through the same
        // LiveData.
        AppUtils.handleRequestError(e, listingPriceList, mAnalyticsLogger)
    }
}
