/*
 * Sends body to verifyBeneficiary and publishes loading, then success or error, on
 * verifyWalletForBeneficiary.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.verifyWalletForBeneficiaryRequest(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    verifyWalletForBeneficiary.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.verifyBeneficiary(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // Only codes in ResponseCodes.successCodes reach this branch, and the posted
                // success carries the response body, not the request map.
                verifyWalletForBeneficiary.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), verifyWalletForBeneficiary, analyticsLogger)
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        // Exceptions thrown by the call or by body()!! end up here and are passed to AppUtils with
        // verifyWalletForBeneficiary.
        Timber.d(e.message)
        AppUtils.handleRequestError(e, verifyWalletForBeneficiary, analyticsLogger)
    }
}
