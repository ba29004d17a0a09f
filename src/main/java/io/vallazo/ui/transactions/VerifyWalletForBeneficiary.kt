package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.verifyWalletForBeneficiary(body: Map<String, Any?>, analyticsLogger: e04) {
    verifyWalletForBeneficiary.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        // Map values may be null. The map is passed to the call as given.
        apiHelper.verifyBeneficiary(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // body() resolves to the response's method despite the map parameter of that name.
                // Null makes !! throw.
                verifyWalletForBeneficiary.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), verifyWalletForBeneficiary, analyticsLogger)
            }
        }

        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, verifyWalletForBeneficiary, analyticsLogger)
    }
}
