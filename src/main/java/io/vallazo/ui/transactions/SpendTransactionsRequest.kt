/*
 * Fetches one page of spend transactions, narrowed by filter, and publishes loading, then success
 * or error, on spendTransactions.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getSpendTransactionsRequest(
    pageNumber: Int,
    filter: String,
    analyticsLogger: AnalyticsLogger
) {
    spendTransactions.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        // filter is passed unchanged alongside pageNumber and the fixed 20. This function neither
        // checks nor encodes it, so a blank filter is forwarded as it is.
        apiHelper.getSpendTransactions(pageNumber, 20, filter).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                spendTransactions.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    spendTransactions,
                    analyticsLogger
                )
            }
        }

        // This line is skipped when the call throws, because control jumps to the catch.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, spendTransactions, analyticsLogger)
    }
}
