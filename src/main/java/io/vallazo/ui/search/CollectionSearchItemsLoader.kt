/*
 * Runs one collection search and publishes its states through viewModel.searchCollectionItems:
 * loading first, then either success with the response body or whatever AppUtils.handleHttpError
 * or handleRequestError posts. loadCreatorCollectionSearchItems writes the same LiveData, so
 * whichever of the two posts last is what observers see.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadCollectionSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String
) {
    // Posted before the try, so observers see loading even if the request later fails.
    viewModel.searchCollectionItems.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> = viewModel.apiHelper.searchCollections(
            pageNumber, 20, query
        )
        // Any code in ResponseCodes.successCodes counts as success; !! makes a null body throw into the catch below.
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
        // Logged only when no exception escaped; for example, st 1000 and et 1350 logs 350 ms.
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchCollectionItems, mAnalyticsLogger)
    }}
