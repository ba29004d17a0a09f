package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.sendWalletForBeneficiaryVerification(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    sendWalletForBeneficiaryVerification.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.e0(body).apply {
            if (f4.b.contains(code())) {
                // The map parameter shares the name body, but body() here calls the response's
                // method. !! throws if it returns null.
                sendWalletForBeneficiaryVerification.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request().url().encodedPath(), code(), errorBody(), sendWalletForBeneficiaryVerification, analyticsLogger)
            }
        }

        // Only reached when neither the call nor the handling threw.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, sendWalletForBeneficiaryVerification, analyticsLogger)
    }
}
