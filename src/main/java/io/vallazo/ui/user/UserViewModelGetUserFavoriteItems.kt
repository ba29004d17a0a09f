/*
 * Fetches one page of the user's favorites, twenty per page, and publishes loading, then success
 * or an error, into the userItemsList holder captured at the start. Because getUserItemsRequest
 * writes to the same property, favorites and the user's own items share one observed list.
 */
package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun UserViewModel.getUserFavoriteItemsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int
) {
    // Results go to the holder that was current when this request started, so a later request
    // that replaces userItemsList is not overwritten by this one.
    val itemsHolder = userItemsList
    itemsHolder.postValue(Resource.loading())
    try {
        val startTime = System.currentTimeMillis()

        val itemsList = apiHelper.getFavorites(
            pageNumber,
            20
        )

        if (ResponseCodes.successCodes.contains(itemsList.code())) {
            // A success code with a null body makes !! throw, and the catch below routes that
            // exception to handleRequestError with the same holder.
            itemsHolder.postValue(Resource.success(itemsList.body()!!))
        } else {
            AppUtils.handleHttpError(
                itemsList.raw().request.url.encodedPath,
                itemsList.code(),
                itemsList.errorBody(),
                itemsHolder,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, itemsHolder, mAnalyticsLogger)
    }
}
