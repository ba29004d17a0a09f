/*
 * Maps each status of the airdrop-code download onto the fragment's UI, showing the progress bar
 * on loading and hiding it on every other handled status. On success the response body is written
 * to a CSV file in the cache directory, exposed as a FileProvider content URI and passed to
 * ViewUtils.openUri. Failures, errors and expired sessions show toasts. A missing connection shows
 * a snackbar whose action is a DownloadAirdropRetryClickListener, which calls
 * downloadAirdropCodesAndShare again with the same model.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.ContextWrapper
import androidx.core.content.FileProvider
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import java.io.File
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.ld0

/**
 * Handles the status updates of the airdrop codes download and shares the saved CSV file.
 */
internal class DownloadAirdropStatusHandler(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel
) : (aj7<ResponseBody>) -> Unit {

    override fun invoke(resource: aj7<ResponseBody>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)

                val response = resource.data
                if (response != null) {
                    // Every download is saved under the same name, codes.csv, in the cache
                    // directory, and the path returned by AppUtils.saveResponseToFile is the one
                    // that gets opened.
                    val fileName = File(fragment.context?.cacheDir, "codes.csv").absolutePath
                    val filePath = AppUtils.saveResponseToFile(response, fileName)
                    val file = File(filePath)

                    // Sharing is skipped if the fragment has no context at this point.
                    fragment.context?.let {
                        // The authority is the package name plus .provider. It must match a
                        // declared FileProvider whose paths cover the cache directory, or
                        // getUriForFile throws.
                        val uri = FileProvider.getUriForFile(
                            it,
                            it.packageName + ".provider",
                            file
                        )
                        ViewUtils.openUri(it as ContextWrapper, uri)
                    }
                }
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    ViewUtils.showErrorToast(
                        it,
                        fragment.getString(R.string.validation_something_went_wrong)
                    )
                }
            }
            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { safeContext ->
                    var errorMessage = resource.message
                    // The parsing matches the delete handler: "message" wins over "detail", and a
                    // blank message becomes an empty toast. Non-JSON text or a non-object "detail"
                    // falls back to the fixed text.
                    try {
                        if (!errorMessage.isNullOrBlank()) {
                            val jsonObject = JSONObject(errorMessage)
                            if (jsonObject.has("message")) {
                                errorMessage =
                                    jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                errorMessage =
                                    jsonObject.getJSONObject("detail")
                                        .toString()
                            }
                        } else {
                            errorMessage = ""
                        }
                    } catch (e: Exception) {
                        errorMessage = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(safeContext, errorMessage)
                }
            }
            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    ViewUtils.showToast(
                        it, fragment.getString(R.string.session_expired)
                    )
                }
                // Runs after the toast, even when the fragment has no activity.
                ld0.A0(fragment.activity)
            }
            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // Unlike the delete handler, the snackbar needs the fragment's current context, so
                // it is skipped when that context is null.
                fragment.context?.let {
                    ViewUtils.showNoInternetSnackbar(
                        fragment.binding.root, it, DownloadAirdropRetryClickListener(fragment, model)
                    )
                }
            }
            else -> {}
        }
    }
}
