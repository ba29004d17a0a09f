package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getEarningTransactions(pageNumber: Int, analyticsLogger: e04) {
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

        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, earningTransactions, analyticsLogger)
    }
}
