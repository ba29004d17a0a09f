/*
 * Sends a profile update with the given named request bodies and publishes its state to editUser:
 * loading first, then success or an error handled by AppUtils. Unlike the other user requests,
 * success carries the whole Response rather than its body, so observers read the status code and
 * body themselves.
 */
package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import okhttp3.RequestBody
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun UserViewModel.editUserRequest(
    mAnalyticsLogger: AnalyticsLogger,
    params: Map<String, @JvmSuppressWildcards RequestBody>
) {
    editUser.postValue(Resource.loading())
    try {
        val startTime = System.currentTimeMillis()

        val response = apiHelper.updateProfile(params)

        if (ResponseCodes.successCodes.contains(response.code())) {
            editUser.postValue(Resource.success(response))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                editUser,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        // Logged after both success and HTTP-error responses; an exception skips it.
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, editUser, mAnalyticsLogger)
    }
}
