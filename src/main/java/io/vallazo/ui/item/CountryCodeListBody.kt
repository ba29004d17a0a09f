/*
 * Runs a request supplied by the caller and publishes its outcome to the view model's
 * countryCodeList holder, using the same loading, success and error sequence as the other fetch
 * helpers in this package. The request is a suspend lambda that returns any Response, so the
 * caller chooses which endpoint is hit.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun countryCodeListBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, request: suspend () -> Response<*>) {
    val countryCodeList = viewModel.countryCodeList
    countryCodeList.postValue(Resource.loading())
    val startTime = System.currentTimeMillis()

    try {
        val response = request()

        // ResponseCodes.successCodes holds the response codes treated as success
        if (ResponseCodes.successCodes.contains(response.code())) {
            // Unlike the helpers that assert a non-null body, this one posts a null body as a
            // success value.
            countryCodeList.postValue(Resource.success(response.body()))
        } else {
            AppUtils.handleHttpError(
                response.raw().request.url.encodedPath,
                response.code(),
                response.errorBody(),
                countryCodeList,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.countryCodeList, mAnalyticsLogger)
    }
}
