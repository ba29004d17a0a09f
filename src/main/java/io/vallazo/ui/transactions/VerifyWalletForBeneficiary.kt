package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.f4
import com.walletconnect.kl1
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils

suspend fun TransactionViewModel.verifyWalletForBeneficiary(body: Map<String, Any?>, analyticsLogger: e04) {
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

        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, verifyWalletForBeneficiary, analyticsLogger)
    }
}
