/*
 * Performs a creator search and drives viewModel.searchCreatorItems through loading, then success
 * or an error state. Elapsed time is logged under viewModel.tag. Exceptions other than
 * cancellation go to AppUtils.handleRequestError instead of propagating to the caller.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadCreatorSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String
) {
    viewModel.searchCreatorItems.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> =
            viewModel.apiHelper.searchCreators(pageNumber, 20, query)
        // Codes outside ResponseCodes.successCodes go to handleHttpError; a null body on success throws via !!.
        if (ResponseCodes.successCodes.contains(itemsResponse.code())) {
            viewModel.searchCreatorItems.postValue(Resource.success(itemsResponse.body()!!))
        } else {
            // Given the same LiveData as the success branch, so the error outcome reaches the same
            // observers.
            AppUtils.handleHttpError(
                itemsResponse.raw().request.url.encodedPath,
                itemsResponse.code(),
                itemsResponse.errorBody(),
                viewModel.searchCreatorItems,
                mAnalyticsLogger
            )
        }
        val et: Long = System.currentTimeMillis()
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        // Rethrowing keeps cancellation from being caught by the Exception handler below, which
        // would otherwise report it as a search error.
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchCreatorItems, mAnalyticsLogger)
    }}
