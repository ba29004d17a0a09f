package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.AnalyticsLogger
import com.walletconnect.f4
import com.walletconnect.kl1
import timber.log.Timber
import io.vallazo.commons.AppUtils
import okhttp3.RequestBody

/**
 * params go through apiHelper.k unchanged. JvmSuppressWildcards keeps the Java signature as
 * Map<String, RequestBody>.
 */
suspend fun ItemPreviewV2SellerFragmentViewModel.updateItem(
    itemId: Int,
    params: Map<String, @JvmSuppressWildcards RequestBody>,
    analyticsLogger: AnalyticsLogger
) {
    // kl1.l() is posted before the request, so observers get a value first.
    updateItemState.k(kl1.l())
    try {
        val start = System.currentTimeMillis()
        val response = apiHelper.k(itemId, params)
        // Only codes in f4.b count as success. A null body throws and the catch reports it.
        if (f4.b.contains(response.code())) {
            updateItemState.k(kl1.n(response.body()!!))
        } else {
            AppUtils.handleHttpError(
                response.raw().request().url().encodedPath(),
                response.code(),
                response.errorBody(),
                updateItemState,
                analyticsLogger
            )
        }
        val end = System.currentTimeMillis()
        Timber.i("Total time taken for $logTag: ${end - start} ms")
    } catch (t: Exception) {
        Timber.d(t.message)
        AppUtils.handleRequestError(
            t,
            updateItemState,
            analyticsLogger
        )
    }
}
