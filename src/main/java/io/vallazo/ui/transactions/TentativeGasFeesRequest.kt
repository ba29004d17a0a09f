/*
 * Fetches tentative gas fees with no arguments and publishes loading, then success or error, on
 * tentativeGasFees.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getTentativeGasFeesRequest(analyticsLogger: AnalyticsLogger) {
    tentativeGasFees.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.getGasFees().apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // A success code with no body throws at body()!!, so tentativeGasFees then
                // receives the request-error state from the catch instead.
                tentativeGasFees.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    tentativeGasFees,
                    analyticsLogger
                )
            }
        }
        // The elapsed time includes the handleHttpError work whenever the code was not a success.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, tentativeGasFees, analyticsLogger)
    }
}
