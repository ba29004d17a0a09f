/*
 * Fetches the current user and publishes the outcome to the view model's user LiveData as a
 * Resource. Loading is posted first; a success code then posts the body. Other codes and any
 * thrown exception are handed to AppUtils helpers along with the same LiveData and the analytics
 * logger.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.AnalyticsLogger
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

class UserInfoLoader(
    private val viewModel: LeaderBoardActivityViewModel,
    private val analyticsLogger: AnalyticsLogger
) {

    suspend fun load() {
        // Loading is posted before the call so observers can show it while the request runs.
        viewModel.user.postValue(Resource.loading())

        try {
            val startTime = System.currentTimeMillis()
            val response = viewModel.apiHelper.getCurrentUser()
            // Only codes in ResponseCodes.successCodes count as success. A null body makes !! throw, and the catch below
            // handles it.
            if (ResponseCodes.successCodes.contains(response.code())) {
                viewModel.user.postValue(Resource.success(response.body()!!))
            } else {
                // For a non-success code, the helper gets the request path, the status code, the
                // error body, the user LiveData and the logger.
                AppUtils.handleHttpError(
                    response.raw().request.url.encodedPath,
                    response.code(),
                    response.errorBody(),
                    viewModel.user,
                    analyticsLogger
                )
            }
            val endTime = System.currentTimeMillis()

        } catch (e: Exception) {
            // Any exception, including the one from a null body, goes here with the same LiveData
            // and logger.
            AppUtils.handleRequestError(e, viewModel.user, analyticsLogger)
        }
    }
}
