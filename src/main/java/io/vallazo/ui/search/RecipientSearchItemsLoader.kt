/*
 * Searches accounts through apiHelper.searchAccounts and posts loading, then success or an error
 * state, on viewModel.searchRecipientItems. Timing is logged only when the call completes without
 * throwing.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadRecipientSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String
) {
    viewModel.searchRecipientItems.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> =
            viewModel.apiHelper.searchAccounts(pageNumber, 20, query)
        if (ResponseCodes.successCodes.contains(itemsResponse.code())) {
            // A null body on a success code throws through !! and ends in
            // AppUtils.handleRequestError instead.
            viewModel.searchRecipientItems.postValue(Resource.success(itemsResponse.body()!!))
        } else {
            AppUtils.handleHttpError(itemsResponse.raw().request.url.encodedPath, itemsResponse.code(),
                itemsResponse.errorBody(), viewModel.searchRecipientItems, mAnalyticsLogger)
        }
        val et: Long = System.currentTimeMillis()
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        // Rethrown so cancelling the calling coroutine stops the search without posting an error.
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchRecipientItems, mAnalyticsLogger)
    }}
