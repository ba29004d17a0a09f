package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.initiateTransferWalletBeneficiary(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    initiateTransferWalletBeneficiary.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.S(body).apply {
            if (f4.b.contains(code())) {
                // body() here is the response's method, not the map parameter. A null result
                // throws into the catch.
                initiateTransferWalletBeneficiary.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request().url().encodedPath(), code(), errorBody(), initiateTransferWalletBeneficiary, analyticsLogger)
            }
        }

        // Timing is not logged when anything above throws.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, initiateTransferWalletBeneficiary, analyticsLogger)
    }
}
