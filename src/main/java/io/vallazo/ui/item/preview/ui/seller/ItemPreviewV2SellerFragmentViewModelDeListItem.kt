package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils

suspend fun ItemPreviewV2SellerFragmentViewModel.deListItem(
    data: Map<String, Any>,
    analyticsLogger: AnalyticsLogger
) {
    // kl1.l() is posted before the request, so observers get a value before any reply.
    deListItemState.k(kl1.l())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.W(data)
        // Only codes in f4.b count as success. A null body there throws, and the catch below
        // reports it.
        if (f4.b.contains(response.code())) {
            deListItemState.k(kl1.n(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                deListItemState,
                analyticsLogger
            )
        }
        // Timing is logged only when no exception was thrown.
        val end = System.currentTimeMillis()
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            deListItemState,
            analyticsLogger
        )
    }
}
