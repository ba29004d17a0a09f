package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

/**
 * pageNumber and pageSize go to the API unchanged; the favorite and item requests fix the page
 * size at 20 instead.
 */
internal suspend fun UserViewModel.getUserCollectionsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    pageSize: Int
) {
    userCollectionList.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()

        //get user collections
        val response = apiHelper.I(pageNumber, pageSize)

        if (f4.b.contains(response.code())) {
            // body()!! throws on a null body, and the catch below then routes that exception to
            // handleRequestError.
            userCollectionList.k(kl1.n(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                userCollectionList,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, userCollectionList, mAnalyticsLogger)
    }
}
