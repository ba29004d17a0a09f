/*
 * Searches collections limited to one creatorId and reports the outcome on
 * viewModel.searchCollectionItems. loadCollectionSearchItems uses the same LiveData, so the two
 * searches overwrite each other's results. Loading is posted first, then success, an HTTP error
 * through AppUtils.handleHttpError, or a request error through handleRequestError.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadCreatorCollectionSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String,
    creatorId: Int
) {
    viewModel.searchCollectionItems.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> =
            viewModel.apiHelper.searchCollectionsByCreator(
                pageNumber,
                20,
                query,
                creatorId
            )
        // A success code with a null body makes !! throw, which lands in the generic catch and is
        // reported as a request error.
        if (ResponseCodes.successCodes.contains(itemsResponse.code())) {
            viewModel.searchCollectionItems.postValue(Resource.success(itemsResponse.body()!!))
        } else {
            AppUtils.handleHttpError(
                itemsResponse.raw().request.url.encodedPath,
                itemsResponse.code(),
                itemsResponse.errorBody(),
                viewModel.searchCollectionItems,
                mAnalyticsLogger
            )
        }
        val et: Long = System.currentTimeMillis()
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        // Rethrown so coroutine cancellation is not reported as a failed search.
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchCollectionItems, mAnalyticsLogger)
    }}
