package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils
import okhttp3.RequestBody

internal suspend fun UserViewModel.editUserRequest(
    mAnalyticsLogger: AnalyticsLogger,
    params: Map<String, @JvmSuppressWildcards RequestBody>
) {
    // Posted before the request starts, so observers of editUser get it ahead of any result or
    // error.
    editUser.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()

        val response = apiHelper.H(params)

        if (f4.b.contains(response.code())) {
            // Unlike the other user requests, the whole response is posted here, not its body, so
            // a null body never throws.
            editUser.k(kl1.n(response))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                editUser,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, editUser, mAnalyticsLogger)
    }
}
