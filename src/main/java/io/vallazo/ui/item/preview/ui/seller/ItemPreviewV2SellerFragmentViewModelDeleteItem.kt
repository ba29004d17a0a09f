/*
 * Sends a delete request through apiHelper.deleteItems and posts its progress to the state holder
 * that deleteItem in the view model makes for each call before launching this on Dispatchers.IO.
 * Loading comes first. After it comes either a success with the body, an HTTP error posted by
 * AppUtils.handleHttpError, or an exception posted by AppUtils.handleRequestError.
 */
package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.MutableLiveData
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ItemPreviewV2SellerFragmentViewModel.deleteItem(
    data: Map<String, Any>,
    analyticsLogger: AnalyticsLogger,
    state: MutableLiveData<Resource<Any>>
) {
    state.postValue(Resource.loading())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.deleteItems(data)
        // Only codes in ResponseCodes.successCodes count as success. A null body throws NullPointerException, which the
        // catch reports.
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
        // The figure covers both the request and the posting of its result: a start of 1000 and an
        // end of 1350 logs 350 ms.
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
