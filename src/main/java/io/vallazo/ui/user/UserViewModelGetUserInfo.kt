/*
 * Loads the current user's profile and publishes loading, then the body on success or an error
 * handled by AppUtils, into user. Unlike the list requests, it reads user at each post instead of
 * capturing a holder first, so whatever object user refers to at that moment receives the value.
 */
package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun UserViewModel.getUserInfoRequest(
    mAnalyticsLogger: AnalyticsLogger
) {
    user.postValue(Resource.loading())
    try {
        val startTime = System.currentTimeMillis()

        val userInfo = apiHelper.getCurrentUser()

        if (ResponseCodes.successCodes.contains(userInfo.code())) {
            user.postValue(Resource.success(userInfo.body()!!))
        } else {
            AppUtils.handleHttpError(
                userInfo.raw().request.url.encodedPath,
                userInfo.code(),
                userInfo.errorBody(),
                user,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, user, mAnalyticsLogger)
    }
}
