package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getSpendTransactions(
    pageNumber: Int,
    filter: String,
    analyticsLogger: AnalyticsLogger
) {
    spendTransactions.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        // Page size is fixed at 20; pageNumber and filter are sent as given, with no check here.
        apiHelper.f0(pageNumber, 20, filter).apply {
            if (f4.b.contains(code())) {
                // A null body makes !! throw, which the catch routes to handleRequestError.
                spendTransactions.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
                    code(),
                    errorBody(),
                    spendTransactions,
                    analyticsLogger
                )
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, spendTransactions, analyticsLogger)
    }
}
