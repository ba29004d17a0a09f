package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getAccountBalance(analyticsLogger: AnalyticsLogger) {
    accountBalance.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.D().apply {
            if (f4.b.contains(code())) {
                // A null body on an accepted code throws here, so it ends up in
                // handleRequestError, not handleHttpError.
                accountBalance.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
                    code(),
                    errorBody(),
                    accountBalance,
                    analyticsLogger
                )
            }
        }
        // Reached only when nothing throws; the timing covers the call and the handling of its
        // result.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, accountBalance, analyticsLogger)
    }
}
