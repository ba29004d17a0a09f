package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun ListBuyViewModel.getListPriceList(mAnalyticsLogger: AnalyticsLogger) {
    listingPriceList.k(kl1.l())
    try {
        val startTime = System.currentTimeMillis()
        val response = apiHelper.k0()
        if (response.code() in f4.b) {
            // A null body makes `!!` throw, and the catch below passes that to handleRequestError.
            listingPriceList.k(kl1.n(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(), response.errorBody(), listingPriceList, mAnalyticsLogger
            )
        }
        // Timing is logged only when no exception was thrown.
        val endTime = System.currentTimeMillis()
        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (e: kotlin.Exception) {
        Timber.d(e.message)
        AppUtils.handleRequestError(e, listingPriceList, mAnalyticsLogger)
    }
}
