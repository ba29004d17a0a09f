/*
 * Runs an NFT search and publishes loading, then success or error, on viewModel.searchNFTItems. ul
 * is passed straight through to apiHelper.searchNfts along with pageNumber, the constant 20 and
 * query.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadNFTSearchItems(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String,
    ul: String
) {
    viewModel.searchNFTItems.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> = viewModel.apiHelper.searchNfts(
            pageNumber, 20, query, ul
        )
        if (ResponseCodes.successCodes.contains(itemsResponse.code())) {
            // If the body is null, !! throws and the generic catch reports it as a request error
            // rather than success.
            viewModel.searchNFTItems.postValue(Resource.success(itemsResponse.body()!!))
        } else {
            AppUtils.handleHttpError(
                itemsResponse.raw().request.url.encodedPath,
                itemsResponse.code(),
                itemsResponse.errorBody(),
                viewModel.searchNFTItems,
                mAnalyticsLogger
            )
        }
        val et: Long = System.currentTimeMillis()
        // Skipped when an exception is thrown, so failed requests produce no timing line.
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        // Keeps coroutine cancellation propagating instead of being posted as an error.
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchNFTItems, mAnalyticsLogger)
    }}
