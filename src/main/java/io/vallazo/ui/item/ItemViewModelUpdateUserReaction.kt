package io.vallazo.ui.item

import com.walletconnect.e04
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun ItemViewModel.updateUserReactionBody(
    mAnalyticsLogger: e04, data: Map<String, Any>
) {
    // updateUserReaction is set before the request, so observers get a value even if the call
    // below throws.
    updateUserReaction.postValue(Resource.loading())

    val startTime = System.currentTimeMillis()

    try {
        val response = apiHelper.postReaction(data)

        // Any code outside ResponseCodes.successCodes is routed through handleHttpError with the request's encoded path.
        if (ResponseCodes.successCodes.contains(response.code())) {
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
        // Only reached when no exception is thrown, so failed requests are never timed.
        val endTime = System.currentTimeMillis()
        vw8.b("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (exception: Exception) {
        vw8.d(exception.message)
        AppUtils.handleRequestError(exception, updateUserReaction, mAnalyticsLogger)
    }
}
