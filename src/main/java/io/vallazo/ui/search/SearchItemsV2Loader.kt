/*
 * Follows the same flow as loadSearchCreatorItemsV2 but without a creatorId. It calls
 * apiHelper.searchNftItems with pageNumber, the constant 20, query and ul, and publishes loading,
 * then success or error, on the shared viewModel.searchItemV2s. Any non-success code goes to
 * AppUtils.handleHttpError with the request path, code and error body.
 */
package io.vallazo.ui.search

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun loadSearchItemsV2(
    viewModel: SearchViewModel,
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    query: String,
    ul: String
) {
    viewModel.searchItemV2s.postValue(Resource.loading())
    try {
        val st: Long = System.currentTimeMillis()
        val itemsResponse: Response<*> = viewModel.apiHelper.searchNftItems(
            pageNumber, 20, query, ul
        )
        // A null body on an ResponseCodes.successCodes code throws through !! into the catch.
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
        Timber.i("Total time taken for " + viewModel.tag + ": " + (et - st) + " ms")
    } catch (e: java.util.concurrent.CancellationException) {
        // Rethrown ahead of the Exception catch; otherwise cancelling the coroutine would post an
        // error state.
        throw e
    } catch (e: java.lang.Exception) {
        Timber.d(e.message)
        // Handles exceptions from the API call and the !! null-body case the same way, reporting
        // both on searchItemV2s.
        AppUtils.handleRequestError(e, viewModel.searchItemV2s, mAnalyticsLogger)
    }}
