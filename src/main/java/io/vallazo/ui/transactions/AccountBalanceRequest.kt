/*
 * Fetches the account summary and reports it through accountBalance. A loading state is posted
 * before the call, then a success, an HTTP error or a request error follows, with the last two
 * written by AppUtils.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getAccountBalanceRequest(analyticsLogger: AnalyticsLogger) {
    accountBalance.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.getAccountSummary().apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // If a success code arrives with no body, body()!! throws, and the catch below
                // reports that as a request error.
                accountBalance.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    accountBalance,
                    analyticsLogger
                )
            }
        }
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, accountBalance, analyticsLogger)
    }
}
