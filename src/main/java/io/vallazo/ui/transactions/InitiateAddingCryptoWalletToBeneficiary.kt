package io.vallazo.ui.transactions

import com.walletconnect.e04
import com.walletconnect.vw8
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.initiateAddingCryptoWalletToBeneficiary(body: Map<String, Any?>, analyticsLogger: e04) {
    initiateAddingBeneficiary.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.initBeneficiary(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // Inside apply, body() calls the response's method, not the map parameter named
                // body. A null result throws.
                initiateAddingBeneficiary.postValue(Resource.success(body()!!))
            } else {
                // Codes outside ResponseCodes.successCodes are reported with the request's encoded path.
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), initiateAddingBeneficiary, analyticsLogger)
            }
        }

        vw8.b("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        vw8.d(e.message)
        AppUtils.handleRequestError(e, initiateAddingBeneficiary, analyticsLogger)
    }
}
