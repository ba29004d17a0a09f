package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getEarningTransactions(pageNumber: Int, analyticsLogger: AnalyticsLogger) {
    earningTransactions.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        // Page size is fixed at 20; pageNumber is sent as given, with no bounds check here.
        apiHelper.d(pageNumber, 20).apply {
            if (f4.b.contains(code())) {
                // A null body throws on !! and is handled by the catch, not by handleHttpError.
                earningTransactions.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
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
