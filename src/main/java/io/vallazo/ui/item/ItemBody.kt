/*
 * Fetches one item by id and publishes its state to viewModel.item. Loading is posted before the
 * call so observers see it at once, and success or an error from AppUtils follows.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun itemBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, itemId: Int) {
    val body = viewModel.item
    body.postValue(Resource.loading())
    val startTime = System.currentTimeMillis()

    try {
        val response = viewModel.apiHelper.getItem(itemId)

        // ResponseCodes.successCodes holds the response codes treated as success
        if (ResponseCodes.successCodes.contains(response.code())) {
            // Because of the non-null assertion, a success code with no body becomes an exception,
            // which the catch block below handles.
            body.postValue(Resource.success(response.body()!!))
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
        // The log is tagged with the view model's tag, not with this function's name.
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, body, mAnalyticsLogger)
    }
}
