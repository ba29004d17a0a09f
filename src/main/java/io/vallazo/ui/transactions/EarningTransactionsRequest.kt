/*
 * Requests one page of earning transactions and publishes loading, then success or error, on
 * earningTransactions. Each page's body is posted on its own and is not combined with earlier
 * pages here.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getEarningTransactionsRequest(pageNumber: Int, analyticsLogger: AnalyticsLogger) {
    earningTransactions.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        // The second argument is fixed at 20 for every page, so callers move through the results
        // by changing pageNumber alone.
        apiHelper.getEarningTransactions(pageNumber, 20).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                earningTransactions.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    earningTransactions,
                    analyticsLogger
                )
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, earningTransactions, analyticsLogger)
    }
}
