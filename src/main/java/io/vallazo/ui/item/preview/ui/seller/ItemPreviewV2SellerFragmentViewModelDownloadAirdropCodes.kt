/*
 * Fetches the file at url through apiHelper.downloadFile and reports progress on the view model's
 * downloadAirdropCodesState. downloadAirdropCodes in the view model assigns a fresh holder to that
 * field just before launching this on Dispatchers.IO. The order is loading first, then a success
 * with the body or an error from AppUtils.handleHttpError or handleRequestError.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun ItemPreviewV2SellerFragmentViewModel.downloadAirdropCodes(
    url: String,
    analyticsLogger: AnalyticsLogger
) {
    // Each use here reads the field again, so every post goes to the holder that was assigned most
    // recently.
    downloadAirdropCodesState.postValue(Resource.loading())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.downloadFile(url)
        // Only codes in ResponseCodes.successCodes count as success. A null body throws here and ends in
        // handleRequestError.
        if (ResponseCodes.successCodes.contains(response.code())) {
            downloadAirdropCodesState.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                downloadAirdropCodesState,
                analyticsLogger
            )
        }
        val end = System.currentTimeMillis()
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            downloadAirdropCodesState,
            analyticsLogger
        )
    }
}
