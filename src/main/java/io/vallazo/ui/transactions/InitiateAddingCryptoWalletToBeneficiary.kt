/*
 * Starts adding a crypto wallet as a beneficiary by sending body unchanged to initBeneficiary,
 * then publishes loading and the outcome on initiateAddingBeneficiary.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.initiateAddingCryptoWalletToBeneficiaryRequest(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    initiateAddingBeneficiary.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.initBeneficiary(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // Here body() is the Response member function, which is separate from the body map
                // parameter sent with the request.
                initiateAddingBeneficiary.postValue(Resource.success(body()!!))
            } else {
                // Codes outside ResponseCodes.successCodes are reported with the request's encoded path.
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), initiateAddingBeneficiary, analyticsLogger)
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        // Exceptions, including a missing body on a success code, are logged and passed to
        // AppUtils with initiateAddingBeneficiary.
        Timber.d(e.message)
        AppUtils.handleRequestError(e, initiateAddingBeneficiary, analyticsLogger)
    }
}
