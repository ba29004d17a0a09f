package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getEarningTransactionDetail(transactionId: Int, analyticsLogger: AnalyticsLogger) {
    earningTransactionDetail.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        // transactionId goes to the call as given; any code outside f4.b is passed to
        // handleHttpError with the request path.
        apiHelper.j(transactionId).apply {
            if (f4.b.contains(code())) {
                // A missing body throws here and lands in the catch.
                earningTransactionDetail.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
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
