/*
 * Posts a user reaction through apiHelper and reports progress on the view model's
 * updateUserReaction LiveData: loading first, then success with the response body, or an error set
 * by AppUtils when the code fails or an exception is thrown.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun ItemViewModel.updateUserReactionBody(
    mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>
) {
    // postValue can be called from any thread, which matters because this suspend body may run off
    // the main thread.
    updateUserReaction.postValue(Resource.loading())

    val startTime = System.currentTimeMillis()

    try {
        val response = apiHelper.postReaction(data)

        // Any code outside ResponseCodes.successCodes is routed through handleHttpError with the request's encoded path.
        if (ResponseCodes.successCodes.contains(response.code())) {
            // A null body on a success code makes the !! throw, and the catch below passes that to
            // handleRequestError.
            updateUserReaction.postValue(Resource.success(response.body()!!))
        } else {
            val endPoint = response.raw().request.url.encodedPath
            AppUtils.handleHttpError(
                endPoint,
                response.code(),
                response.errorBody(),
                updateUserReaction,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (exception: Exception) {
        Timber.d(exception.message)
        AppUtils.handleRequestError(exception, updateUserReaction, mAnalyticsLogger)
    }
}
