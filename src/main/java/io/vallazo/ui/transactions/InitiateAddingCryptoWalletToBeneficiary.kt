package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.initiateAddingCryptoWalletToBeneficiary(body: Map<String, Any?>, analyticsLogger: AnalyticsLogger) {
    initiateAddingBeneficiary.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.O(body).apply {
            if (f4.b.contains(code())) {
                // Inside apply, body() calls the response's method, not the map parameter named
                // body. A null result throws.
                initiateAddingBeneficiary.k(kl1.n(body()!!))
            } else {
                // Codes outside f4.b are reported with the request's encoded path.
                AppUtils.handleHttpError(raw().request().url().encodedPath(), code(), errorBody(), initiateAddingBeneficiary, analyticsLogger)
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, initiateAddingBeneficiary, analyticsLogger)
    }
}
