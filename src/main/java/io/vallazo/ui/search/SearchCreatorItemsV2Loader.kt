/*
 * Runs an NFT search restricted to creatorId by forwarding query, ul and the constant 20 to
 * apiHelper.searchNftsByCreator, then posts loading, followed by success or an error state, on
 * viewModel.searchItemV2s. loadSearchItemsV2 posts to that same LiveData, so if one search starts
 * while the other is still running, the later post replaces the earlier result.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadSearchCreatorItemsV2(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String,
    ul: String,
    creatorId: Int
) {
    // Posted outside the try, so observers see loading before any network work starts.
    viewModel.searchItemV2s.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> =
            viewModel.apiHelper.searchNftsByCreator(
                pageNumber,
                20,
                query,
                ul,
                creatorId
            )
        // Codes in ResponseCodes.successCodes succeed; a null body there throws through !! into the catch.
        if (ResponseCodes.successCodes.contains(itemsResponse.code())) {
            viewModel.searchItemV2s.postValue(Resource.success(itemsResponse.body()!!))
        } else {
            AppUtils.handleHttpError(
                itemsResponse.raw().request.url.encodedPath,
                itemsResponse.code(),
                itemsResponse.errorBody(),
                viewModel.searchItemV2s,
                mAnalyticsLogger
            )
        }
        val et: Long = System.currentTimeMillis()
        // For example, st 5000 and et 5420 logs 420 ms for viewModel.tag; this line is not reached
        // when the call throws.
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        // Coroutine CancellationException is rethrown above; other exceptions are reported as a
        // request error.
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.searchItemV2s, mAnalyticsLogger)
    }}
