/*
 * Sends params for item itemId through apiHelper.updateItem and posts progress to updateItemState.
 * updateItem in the view model assigns a new holder to that field right before starting this on
 * Dispatchers.IO. Loading comes first, then a success with the body, or the error that
 * AppUtils.handleHttpError or handleRequestError posts.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import okhttp3.RequestBody
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ItemPreviewV2SellerFragmentViewModel.updateItem(
    itemId: Int,
    params: Map<String, @JvmSuppressWildcards RequestBody>,
    analyticsLogger: AnalyticsLogger
) {
    updateItemState.postValue(Resource.loading())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.updateItem(itemId, params)
        // Only codes in ResponseCodes.successCodes count as success. A null body throws and the catch reports it.
        if (ResponseCodes.successCodes.contains(response.code())) {
            updateItemState.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                updateItemState,
                analyticsLogger
            )
        }
        val end = System.currentTimeMillis()
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            updateItemState,
            analyticsLogger
        )
    }
}
