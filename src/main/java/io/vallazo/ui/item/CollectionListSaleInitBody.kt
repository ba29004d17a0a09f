/*
 * Loads the sale-init data for one collection and publishes its state to the view model's
 * collectionSaleListInit holder. It posts loading first, then either success with the response
 * body or an error routed through AppUtils. HTTP failures go to handleHttpError with the request
 * path and error body, and thrown exceptions go to handleRequestError.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun collectionListSaleInitBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, collectionId: Int) {
    val collectionListSaleInit = viewModel.collectionSaleListInit
    collectionListSaleInit.postValue(Resource.loading())
    val startTime = System.currentTimeMillis()

    try {
        val response = viewModel.apiHelper.getSaleCollectionInit(collectionId)

        // ResponseCodes.successCodes holds the response codes treated as success
        if (ResponseCodes.successCodes.contains(response.code())) {
            // If a success code comes with a null body, the non-null assertion throws here, so the
            // catch block reports it as a request error rather than an HTTP error.
            collectionListSaleInit.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                collectionListSaleInit,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, collectionListSaleInit, mAnalyticsLogger)
    }
}
