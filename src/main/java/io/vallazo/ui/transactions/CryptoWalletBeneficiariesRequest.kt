/*
 * Loads the beneficiaries into cryptoWalletBeneficiaries with the same sequence as the other
 * TransactionViewModel requests: loading first, then success or an error written by AppUtils.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

suspend fun TransactionViewModel.getCryptoWalletBeneficiariesRequest(analyticsLogger: AnalyticsLogger) {
    cryptoWalletBeneficiaries.postValue(Resource.loading())
    try {
        val tsLong = System.currentTimeMillis()
        apiHelper.getBeneficiaries().apply {
            if (ResponseCodes.successCodes.contains(code())) {
                cryptoWalletBeneficiaries.postValue(Resource.success(body()!!))
            } else {
                AppUtils.handleHttpError(
                    raw().request.url.encodedPath,
                    code(),
                    errorBody(),
                    cryptoWalletBeneficiaries,
                    analyticsLogger
                )
            }
        }

        // The elapsed time is logged only when no exception escaped, and it includes any error
        // handling done in the else branch.
        Timber.i("Total time taken for $className: ${System.currentTimeMillis() - tsLong} ms")
    } catch (e: Exception) {
        // Any exception from the call, including a null body on a success code, is logged at debug
        // level and passed to AppUtils together with cryptoWalletBeneficiaries.
        Timber.d(e.message)
        AppUtils.handleRequestError(e, cryptoWalletBeneficiaries, analyticsLogger)
    }
}
