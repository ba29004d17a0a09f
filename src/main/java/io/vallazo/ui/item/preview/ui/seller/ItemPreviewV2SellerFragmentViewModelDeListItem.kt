/*
 * Sends a delist request through apiHelper.delistSale and reports the outcome on the state holder
 * that deListItem in the view model creates for each call before it launches this on
 * Dispatchers.IO. The holder gets loading first. After that it gets a success carrying the
 * response body, whatever AppUtils.handleHttpError posts for a non-success code, or whatever
 * AppUtils.handleRequestError posts for a thrown exception.
 */
package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.MutableLiveData
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ItemPreviewV2SellerFragmentViewModel.deListItem(
    data: Map<String, Any>,
    analyticsLogger: AnalyticsLogger,
    state: MutableLiveData<Resource<Any>>
) {
    state.postValue(Resource.loading())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.delistSale(data)
        // Only codes in ResponseCodes.successCodes count as success. A null body there throws, and the catch below
        // reports it.
        if (ResponseCodes.successCodes.contains(response.code())) {
            state.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                state,
                analyticsLogger
            )
        }
        val end = System.currentTimeMillis()
        // This line is reached only when nothing was thrown, so a failed call logs no timing.
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            state,
            analyticsLogger
        )
    }
}
