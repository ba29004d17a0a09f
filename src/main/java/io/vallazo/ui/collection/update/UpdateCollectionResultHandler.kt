/*
 * Handles the result of a collection update request. Loading shows the progress dialog, and every
 * other handled status dismisses it first. A success with an id either clears pending files and
 * reloads the collection, or, for an OTHER update, returns the id to the caller and finishes.
 * Failures map to toasts, a logout or a retry snackbar whose action depends on the update type.
 */
package io.vallazo.ui.collection.update

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CreateCollectionResponseModel

import java.io.File

import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

/**
 * value is used only to repeat a non-OTHER update from the no-internet snackbar, and it defaults
 * to empty.
 */
class UpdateCollectionResultHandler(
    private val screen: UpdateCollectionScreen,
    private val updateType: UpdateCollectionScreen.UpdateType,
    private val value: String = ""
) : (aj7<CreateCollectionResponseModel>) -> Unit {

    override fun invoke(resource: aj7<CreateCollectionResponseModel>) {
        when (resource.status) {

            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                // A success without an id leaves the dialog dismissed and does nothing else.
                val id = resource.data?.id
                id?.let {
                    if (updateType != UpdateCollectionScreen.UpdateType.OTHER) {
                        // For non-OTHER updates, pendingDescription and pendingName are treated as
                        // file paths. Existing files are deleted and both fields are cleared, and
                        // any exception is only printed, so the reload below still runs.
                        try {
                            (File(screen.pendingDescription)).let { file ->
                                if (file.exists())
                                    file.delete()
                            }
                            (File(screen.pendingName)).let { file ->
                                if (file.exists())
                                    file.delete()
                            }
                            screen.pendingDescription = ""
                            screen.pendingName = ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        screen.fetchCollectionData(id, false)
                    } else {
                        ViewUtils.showSuccessToast(
                            screen,
                            screen.getString(R.string.validation_update_collection_success_title),
                            screen.getString(R.string.validation_update_collection_success_message)
                        )
                        // The id is put on the intent that launched the screen, which is then
                        // returned with RESULT_OK just before finish.
                        screen.intent.putExtra("collection_id", id)
                        screen.setResult(Activity.RESULT_OK, screen.intent)
                        screen.finish()
                    }
                }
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
                // The failure text is parsed the same way as in PreSignedUrlHandler, with
                // "message" first, then a "detail" object, then the raw text. A blank message
                // becomes empty text, and a parse error becomes the fixed fallback message.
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

            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // Retrying an image update repeats it with the same type and value; an OTHER
                // update reruns input validation.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative as FrameLayout,
                    screen.applicationContext,
                    if (updateType == UpdateCollectionScreen.UpdateType.OTHER) ValidateRetryListener(screen)
                    else ({ _: View -> screen.updateCollection(updateType, value) })
                )
            }

            else -> {}
        }
    }
}
