package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

internal suspend fun UserViewModel.getUserFavoriteItemsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int
) {
    userItemsList.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()

        // The page size is fixed at 20 here; only pageNumber comes from the caller.
        val itemsList = apiHelper.M(
            pageNumber,
            20
        )

        if (f4.b.contains(itemsList.code())) {
            userItemsList.k(kl1.n(itemsList.body()!!))
        } else {
            AppUtils.handleHttpError(
                itemsList.raw().request().url().encodedPath(),
                itemsList.code(),
                itemsList.errorBody(),
                userItemsList,
                mAnalyticsLogger
            )
        }
        // Elapsed time covers the network call and the posting; it is logged only when nothing
        // throws.
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, userItemsList, mAnalyticsLogger)
    }
}
