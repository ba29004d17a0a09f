/*
 * Sends body to requestBeneficiaryOtp and reports the result through
 * sendWalletForBeneficiaryVerification, which gets a loading state before the call and success or
 * error after it.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.sendWalletForBeneficiaryVerificationRequest(body: Map<String, Any>, analyticsLogger: AnalyticsLogger) {
    sendWalletForBeneficiaryVerification.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.requestBeneficiaryOtp(body).apply {
            if (ResponseCodes.successCodes.contains(code())) {
                sendWalletForBeneficiaryVerification.postValue(Resource.success(body()!!))
            } else {
                // A non-success code posts nothing in this function. The error state for
                // sendWalletForBeneficiaryVerification comes entirely from handleHttpError, which
                // receives the path, code and error body.
                AppUtils.handleHttpError(raw().request.url.encodedPath, code(), errorBody(), sendWalletForBeneficiaryVerification, analyticsLogger)
            }
        }

        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, sendWalletForBeneficiaryVerification, analyticsLogger)
    }
}
