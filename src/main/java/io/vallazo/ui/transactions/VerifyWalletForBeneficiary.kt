package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.verifyWalletForBeneficiary(body: Map<String, Any?>, analyticsLogger: AnalyticsLogger) {
    verifyWalletForBeneficiary.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        // Map values may be null. The map is passed to the call as given.
        apiHelper.s(body).apply {
            if (f4.b.contains(code())) {
                // body() resolves to the response's method despite the map parameter of that name.
                // Null makes !! throw.
                verifyWalletForBeneficiary.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request().url().encodedPath(), code(), errorBody(), verifyWalletForBeneficiary, analyticsLogger)
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, verifyWalletForBeneficiary, analyticsLogger)
    }
}
