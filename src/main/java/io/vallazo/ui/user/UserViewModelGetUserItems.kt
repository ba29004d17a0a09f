package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

/**
 * filter is passed through unchanged, with a fixed page size of 20.
 */
internal suspend fun UserViewModel.getUserItemsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    filter: String
) {
    // This and getUserFavoriteItemsRequest both post to userItemsList, so whichever finishes last
    // decides what observers see.
    userItemsList.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()

        val itemsList = apiHelper.y(pageNumber, 20, filter)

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
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, userItemsList, mAnalyticsLogger)
    }
}
