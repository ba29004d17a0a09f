package io.vallazo.ui.user

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.ww8
import io.vallazo.commons.AppUtils

internal suspend fun UserViewModel.getUserFavoriteItemsRequest(
    mAnalyticsLogger: e04,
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
        ww8.a.b("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        ww8.a.d(e.message)
        AppUtils.handleRequestError(e, userItemsList, mAnalyticsLogger)
    }
}
