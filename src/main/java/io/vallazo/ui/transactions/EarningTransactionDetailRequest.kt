/*
 * Fetches one earning transaction by its id and publishes loading, then the outcome, on
 * earningTransactionDetail. The loading post always comes before the request, so observers see it
 * even when the call throws.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getEarningTransactionDetailRequest(transactionId: Int, analyticsLogger: AnalyticsLogger) {
    earningTransactionDetail.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        // transactionId goes to the call as given; any code outside ResponseCodes.successCodes is passed to
        // handleHttpError with the request path.
        apiHelper.getEarningTransactionDetail(transactionId).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // A success code with an empty body makes body()!! throw, so the catch reports it
                // as a request error instead of a success.
                earningTransactionDetail.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    earningTransactionDetail,
                    analyticsLogger
                )
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, earningTransactionDetail, analyticsLogger)
    }
}
