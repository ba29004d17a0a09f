package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getAccountBalance(analyticsLogger: e04) {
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
        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, accountBalance, analyticsLogger)
    }
}
