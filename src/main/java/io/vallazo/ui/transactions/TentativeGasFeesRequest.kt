package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getTentativeGasFees(analyticsLogger: e04) {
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
        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, tentativeGasFees, analyticsLogger)
    }
}
