package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils
import retrofit2.Response

/**
 * The caller supplies the call itself, so this body only handles the returned Response, whatever
 * its type.
 */
suspend fun countryCodeListBody(viewModel: ItemViewModel, mAnalyticsLogger: AnalyticsLogger, request: suspend () -> Response<*>) {
    val countryCodeList = viewModel.countryCodeList
    countryCodeList.k(kl1.l())
    val startTime = System.currentTimeMillis()

    try {
        val response = request()

        // f4.b holds the response codes treated as success
        if (f4.b.contains(response.code())) {
            // No null check here: a null body is posted as is rather than thrown.
            countryCodeList.k(kl1.n(response.body()))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                countryCodeList,
                mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for ${viewModel.tag}: ${endTime - startTime} ms")
    } catch (e: Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, viewModel.countryCodeList, mAnalyticsLogger)
    }
}
