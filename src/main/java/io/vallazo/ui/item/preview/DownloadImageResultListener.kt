/*
 * Reacts to status updates of the image download: LOADING shows the screen's progress dialog, and
 * SUCCESS with data dismisses it and shows a saved-success toast. ERROR, FAILURE and
 * AUTHENTICATION_FAIL only dismiss the dialog. NO_INTERNET also offers DownloadImageRetryListener,
 * which calls downloadImage again.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import com.walletconnect.Resource
import com.walletconnect.aj7

class DownloadImageResultListener(
    private val screen: ItemPreviewScreen
) : (aj7<Unit>) -> Unit {

    override fun invoke(apiResponse: aj7<Unit>) {
        when (apiResponse.status) {
            Status.SUCCESS -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                // Null data dismisses the dialog without any toast.
                apiResponse.data?.let {
                    val message = screen.getString(R.string.item_detail_creation_saved_success)
                    ViewUtils.showSuccessToast(screen, message)
                }
            }

            Status.LOADING -> {
                ItemPreviewScreen.getProgressDialog(screen).show()
            }

            Status.ERROR -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
            }

            Status.FAILURE -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
            }

            Status.AUTHENTICATION_FAIL -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
            }

            Status.NO_INTERNET -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, DownloadImageRetryListener(screen))
            }

            else -> {}
        }
    }
}
