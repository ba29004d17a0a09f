package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.getCryptoWalletBeneficiaries(analyticsLogger: AnalyticsLogger) {
    cryptoWalletBeneficiaries.k(kl1.l())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.c0().apply {
            if (f4.b.contains(code())) {
                // If the body is null, !! throws and the catch below reports it through
                // handleRequestError.
                cryptoWalletBeneficiaries.k(kl1.n(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request().url().encodedPath(),
                    code(),
                    errorBody(),
                    cryptoWalletBeneficiaries,
                    analyticsLogger
                )
            }
        }

        // Skipped when the call or its handling throws, so failures leave no timing line.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, cryptoWalletBeneficiaries, analyticsLogger)
    }
}
