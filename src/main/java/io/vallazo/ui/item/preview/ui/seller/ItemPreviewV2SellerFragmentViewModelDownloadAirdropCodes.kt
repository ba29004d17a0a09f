package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun ItemPreviewV2SellerFragmentViewModel.downloadAirdropCodes(
    url: String,
    analyticsLogger: AnalyticsLogger
) {
    // kl1.l() is posted first, so observers get a value before the download replies.
    downloadAirdropCodesState.k(kl1.l())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.o(url)
        // Only codes in f4.b count as success. A null body throws here and ends in
        // handleRequestError.
        if (f4.b.contains(response.code())) {
            downloadAirdropCodesState.k(kl1.n(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                downloadAirdropCodesState,
                analyticsLogger
            )
        }
        // Skipped when any exception is thrown.
        val end = System.currentTimeMillis()
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            downloadAirdropCodesState,
            analyticsLogger
        )
    }
}
