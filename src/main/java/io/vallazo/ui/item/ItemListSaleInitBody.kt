/*
 * Fetches the sale-init data for one item and publishes loading, then success or error, to
 * viewModel.itemSaleListInit. HTTP error codes go to handleHttpError with the request path and
 * error body. Any thrown exception, including the one a null success body causes, goes to
 * handleRequestError.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun itemListSaleInitBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, itemId: Int) {
    val itemListSaleInit = viewModel.itemSaleListInit
    itemListSaleInit.postValue(Resource.loading())
    val startTime = System.currentTimeMillis()

    try {
        val response = viewModel.apiHelper.getSaleItemInit(itemId)

        // ResponseCodes.successCodes holds the response codes treated as success
        if (ResponseCodes.successCodes.contains(response.code())) {
            itemListSaleInit.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                itemListSaleInit,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        // This line is reached on both the success and HTTP-error branches, so the logged time
        // includes the error handling.
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, itemListSaleInit, mAnalyticsLogger)
    }
}
