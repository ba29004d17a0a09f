/*
 * Handles status updates of the airdrop-codes download: LOADING shows the screen's progress
 * dialog, and each other handled status dismisses it. On success, the response body is saved as
 * codes.csv in the app cache, exposed as a FileProvider content URI and opened. Other statuses
 * show an error or hand an expired session to the screen. With no connection,
 * DownloadAirdropRetryListener is offered to repeat the download.
 */
package io.vallazo.ui.item.preview

import androidx.core.content.FileProvider
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import java.io.File
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class DownloadAirdropResultListener(
    private val screen: ItemPreviewScreen
) : (aj7<ResponseBody>) -> Unit {

    override fun invoke(apiResponse: aj7<ResponseBody>) {
        when (apiResponse.status) {
            Status.SUCCESS -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                apiResponse.data?.let { response ->
                    val outputDir = screen.cacheDir
                    // The fixed name codes.csv means every download targets the same cache path.
                    val outputFile = File(outputDir, "codes.csv")

                    // The path returned by saveResponseToFile, not outputFile itself, is what gets
                    // opened.
                    val path = AppUtils.saveResponseToFile(response, outputFile.absolutePath)

                    val csvFile = File(path)

                    // The authority is the package name plus ".provider", so package p gives
                    // p.provider. It must match a FileProvider declared for the app, otherwise
                    // getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(screen.applicationContext, screen.applicationContext.packageName + ".provider", csvFile)

                    ViewUtils.openUri(screen, uri)
                }
            }

            Status.LOADING -> {
                ItemPreviewScreen.getProgressDialog(screen).show()
            }

            Status.ERROR -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }

            Status.FAILURE -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                var message = apiResponse.message
                // {"message":"x"} gives x, {"detail":{"a":1}} gives {"a":1}, and a blank body
                // gives an empty string. Unparsable JSON, or a detail holding a string, yields
                // "Something went wrong!".
                message = try {
                    if (message.isNullOrBlank()) {
                        ""
                    } else {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.has("message")) {
                            jsonObject.getString("message")
                        } else if (jsonObject.has("detail")) {
                            jsonObject.getJSONObject("detail").toString()
                        } else {
                            message
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, message)
            }

            Status.AUTHENTICATION_FAIL -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                // The session-expired toast is shown before the screen handles the expired
                // session.
                screen.handleSessionExpired()
            }

            Status.NO_INTERNET -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, DownloadAirdropRetryListener(screen))
            }

            else -> {}
        }
    }
}
