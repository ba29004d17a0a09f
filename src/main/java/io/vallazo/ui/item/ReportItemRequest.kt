/*
 * Runs one item report request and publishes each stage to viewModel.reportItem. It posts loading,
 * calls apiHelper.getUserIntent with the data map, and then posts success with the body or hands
 * non-success codes to AppUtils.handleHttpError. Any exception goes to
 * AppUtils.handleRequestError.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal class ReportItemRequest(
    private val viewModel: ItemReportViewModel,
    private val mAnalyticsLogger: AnalyticsLogger,
    private val data: Map<String, Any>
) {
    suspend fun invokeSuspend() {
        viewModel.reportItem.postValue(Resource.loading())
        try {
            // This start time is used only by the timing log, which runs only when nothing is
            // thrown.
            val t0 = System.currentTimeMillis()
            val response: Response<*> = viewModel.apiHelper.getUserIntent(data)

            // Only codes listed in ResponseCodes.successCodes count as success; any other code goes to the HTTP error
            // handler.
            if (ResponseCodes.successCodes.contains(response.code())) {
                // A null body throws at the non-null assertion, and the catch block below handles
                // that error.
                viewModel.reportItem.postValue(Resource.success(response.body()!!))
            } else {
                AppUtils.handleHttpError(
                    response.raw().request.url.encodedPath,
                    response.code(),
                    response.errorBody(),
                    viewModel.reportItem,
                    mAnalyticsLogger
                )
            }
            Timber.i("Total time taken for ${viewModel.tag}: ${System.currentTimeMillis() - t0} ms")
        } catch (e: Exception) {
            Timber.d(e.message)
            AppUtils.handleRequestError(e, viewModel.reportItem, mAnalyticsLogger)
        }
    }
}
