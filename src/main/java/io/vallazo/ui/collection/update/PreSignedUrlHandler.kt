/*
 * Handles the result of a pre-signed upload URL request for one image path and update type. A
 * success hands the response body to the screen's S3 upload, and loading shows the progress
 * dialog. Each failure kind dismisses the dialog, then reports through a toast, a logout or a
 * retry snackbar.
 */
package io.vallazo.ui.collection.update

import android.widget.FrameLayout

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status

import okhttp3.ResponseBody

import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class PreSignedUrlHandler(
    private val screen: UpdateCollectionScreen,
    private val imagePath: String,
    private val updateType: UpdateCollectionScreen.UpdateType
) : (aj7<ResponseBody>) -> Unit {

    override fun invoke(resource: aj7<ResponseBody>) {

        when (resource.status) {
            // A success with null data does nothing and leaves the progress dialog as it is.
            Status.SUCCESS -> resource.data?.let {
                screen.uploadMediaToS3(it, imagePath, updateType)
            }

            Status.LOADING -> screen.progressDialog.show()

            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(
                    screen,
                    screen.getString(R.string.validation_something_went_wrong)
                )
            }

            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                val message = resource.message
                val jsonObject: JSONObject
                // The failure text is read as JSON, where a "message" string wins, then a "detail"
                // object rendered as JSON, else the raw text. A blank message gives empty toast
                // text, while unparsable text or a "detail" that is not an object falls to the
                // catch and its fixed message.
                val finalMessage = try {
                    when {
                        message.isNullOrBlank() -> ""
                        else -> {
                            jsonObject = JSONObject(message)
                            when {
                                jsonObject.has("message") ->
                                    jsonObject.getString("message")

                                jsonObject.has("detail") ->
                                    jsonObject.getJSONObject("detail").toString()

                                else -> message
                            }
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, finalMessage)
            }

            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.logout()
            }

            // The snackbar's retry action is a GetPreSignedUrlOnClick built with the same screen,
            // path and type.
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative as FrameLayout,
                    screen.applicationContext,
                    GetPreSignedUrlOnClick(
                        screen,
                        imagePath,
                        updateType
                    )
                )
            }

            else -> {}
        }
    }
}
