package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

internal suspend fun UserViewModel.getUserInfoRequest(
    mAnalyticsLogger: AnalyticsLogger
) {
    // Posted first, so user observers see it before the request's result or error.
    user.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()

        val userInfo = apiHelper.t()

        if (f4.b.contains(userInfo.code())) {
            // A null body makes !! throw, which lands in the catch instead of being posted.
            user.k(kl1.n(userInfo.body()!!))
        } else {
            AppUtils.handleHttpError(
                userInfo.raw().request().url().encodedPath(),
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
