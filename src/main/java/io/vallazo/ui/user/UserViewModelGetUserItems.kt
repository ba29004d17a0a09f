/*
 * Fetches one page of the user's own items, twenty per page and narrowed by filter, and publishes
 * loading, then success or an error, into the captured userItemsList holder. It shares that
 * property with getUserFavoriteItemsRequest, so when both post to one holder the last post is what
 * observers see.
 */
package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun UserViewModel.getUserItemsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    filter: String
) {
    // Results go to the holder that was current when this request started, so a later request
    // that replaces userItemsList is not overwritten by this one.
    val itemsHolder = userItemsList
    itemsHolder.postValue(Resource.loading())
    try {
        val startTime = System.currentTimeMillis()

        val itemsList = apiHelper.getMyItemList(pageNumber, 20, filter)

        if (ResponseCodes.successCodes.contains(itemsList.code())) {
            // A success code with a null body makes !! throw; the catch then sends that exception
            // to handleRequestError with the same holder.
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
