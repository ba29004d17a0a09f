/*
 * Fetches the unlockable reward for one item id and publishes loading, then success or error, into
 * the LiveData the caller passes in rather than into a field of the view model.
 */
package io.vallazo.ui.item

import androidx.lifecycle.MutableLiveData
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun RewardsViewModel.getRewardsListBody(
    mAnalyticsLogger: AnalyticsLogger, itemId: Int, rewardsList: MutableLiveData<Any>
) {
    rewardsList.postValue(Resource.loading<Any>())

    val startTime = System.currentTimeMillis()

    try {
        val response = apiHelper.getUnlockableReward(itemId)

        if (ResponseCodes.successCodes.contains(response.code())) {
            // The !! makes a null body on a success code throw, which ends in handleRequestError.
            rewardsList.postValue(Resource.success(response.body()!!))
        } else {
            val endPoint = response.raw().request.url.encodedPath
            AppUtils.handleHttpError(
                endPoint,
                response.code(),
                response.errorBody(),
                rewardsList,
                mAnalyticsLogger
            )
        }
        // The elapsed time is logged only when no exception was thrown, because the catch skips
        // this step.
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (exception: Exception) {
        Timber.d(exception.message)
        AppUtils.handleRequestError(exception, rewardsList, mAnalyticsLogger)
    }
}
