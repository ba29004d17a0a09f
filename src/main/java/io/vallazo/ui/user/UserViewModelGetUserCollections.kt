package io.vallazo.ui.user

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

/**
 * pageNumber and pageSize go to the API unchanged; the favorite and item requests fix the page
 * size at 20 instead.
 */
internal suspend fun UserViewModel.getUserCollectionsRequest(
    mAnalyticsLogger: AnalyticsLogger,
    pageNumber: Int,
    pageSize: Int
) {
    // Results go to the holder that was current when this request started, so a later request
    // that replaces userCollectionList is not overwritten by this one.
    val collectionsHolder = userCollectionList
    collectionsHolder.postValue(Resource.loading())
    try {
        val startTime = System.currentTimeMillis()

        //get user collections
        val response = apiHelper.getMyCollections(pageNumber, pageSize)

        if (ResponseCodes.successCodes.contains(response.code())) {
            // body()!! throws on a null body, and the catch below then routes that exception to
            // handleRequestError.
            collectionsHolder.postValue(Resource.success(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                collectionsHolder,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${TAG}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, collectionsHolder, mAnalyticsLogger)
    }
}
