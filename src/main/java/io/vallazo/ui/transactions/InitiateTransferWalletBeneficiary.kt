/*
 * Sends body to initWalletTransfer and publishes loading, then success or error, on
 * initiateTransferWalletBeneficiary.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.initiateTransferWalletBeneficiaryRequest(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    initiateTransferWalletBeneficiary.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.initWalletTransfer(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                // As in the other requests, body() is the response body, while the map parameter
                // is used only as the input to initWalletTransfer.
                initiateTransferWalletBeneficiary.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), initiateTransferWalletBeneficiary, analyticsLogger)
            }
        }

        // This line is reached only on the path that throws nothing, so failed calls produce no
        // timing entry.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, initiateTransferWalletBeneficiary, analyticsLogger)
    }
}
