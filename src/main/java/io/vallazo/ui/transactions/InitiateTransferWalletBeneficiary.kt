package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.initiateTransferWalletBeneficiary(body: Map<String, Any>, analyticsLogger: e04) {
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
        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, initiateTransferWalletBeneficiary, analyticsLogger)
    }
}
