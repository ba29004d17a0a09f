package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getTentativeGasFees(analyticsLogger: AnalyticsLogger) {
    // Set before the try, so this value is written even if the request throws.
    tentativeGasFees.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.g0().apply {
            if (f4.b.contains(code())) {
                // !! throws on a null body, and that reaches handleRequestError below.
                tentativeGasFees.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
                    code(),
                    errorBody(),
                    tentativeGasFees,
                    analyticsLogger
                )
            }
        }
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, tentativeGasFees, analyticsLogger)
    }
}
