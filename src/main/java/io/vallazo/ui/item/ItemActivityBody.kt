/*
 * Fetches the activity for one item by id and publishes loading, then success or error, to
 * viewModel.itemActivity. Non-success codes go to handleHttpError along with the request's encoded
 * path. Any exception, including one thrown by the call itself, goes to handleRequestError.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun itemActivityBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, itemId: Int) {
    val body = viewModel.itemActivity
    body.postValue(Resource.loading())
    val startTime = System.currentTimeMillis()

    try {
        val response = viewModel.apiHelper.getItemActivity(itemId)

        // ResponseCodes.successCodes holds the response codes treated as success
        if (ResponseCodes.successCodes.contains(response.code())) {
            // The body is posted without a null check, so an empty success response is published
            // as success with no data.
            body.postValue(Resource.success(response.body()))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                body,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        // The elapsed time is logged only when no exception escapes, so a request that throws
        // leaves no timing entry.
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, body, mAnalyticsLogger)
    }
}
