/*
 * Handles each status of a media upload result for UpdateCollectionScreen. A SUCCESS result goes
 * on to the screen's updateCollection with the stored update type and key. ERROR, FAILURE,
 * AUTHENTICATION_FAIL and NO_INTERNET each dismiss the screen's progress dialog and then tell the
 * user through a toast or snackbar. A NO_INTERNET result attaches a retry listener that calls
 * uploadMediaToS3 again with the same inputs. Other statuses, such as LOADING, fall into the empty
 * else branch.
 */
package io.vallazo.ui.collection.update

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status

import okhttp3.ResponseBody

import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class UploadMediaResultHandler(
    screen: UpdateCollectionScreen,
    updateType: UpdateCollectionScreen.UpdateType,
    key: String,
    responseBody: ResponseBody,
    imagePath: String
) : Function1<aj7<*>, Unit> {
    private val screen: UpdateCollectionScreen
    private val updateType: UpdateCollectionScreen.UpdateType
    private val key: String
    private val responseBody: ResponseBody
    private val imagePath: String

    init {
        this.screen = screen
        this.updateType = updateType
        this.key = key
        this.responseBody = responseBody
        this.imagePath = imagePath
    }

    /**
     * SUCCESS is the only handled branch that does not dismiss the progress dialog here, and it is
     * the only place key is used.
     */
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                screen.updateCollection(updateType, key)
            }

            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(
                    screen,
                    screen.getString(R.string.validation_something_went_wrong),
                    null,
                )
            }

            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                var message: String? = resource.message
                // Worked cases: {"message":"Too large"} shows Too large, and {"detail":{"size":5}}
                // shows {"size":5}. An object with neither key shows the raw body, and a null or
                // blank body gives an empty string. Text that is not a JSON object, or a "detail"
                // that is not an object, throws and gives the fixed fallback text.
                message = try {
                    if (message != null && !message.isBlank()) {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.has("message")) jsonObject.getString("message") else if (jsonObject.has(
                                "detail"
                            )
                        ) jsonObject.getJSONObject("detail").toString() else message
                    } else {
                        ""
                    }
                } catch (e: java.lang.Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(
                    screen,
                    message,
                    null,
                )
            }

            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(
                    screen,
                    screen.getString(R.string.session_expired)
                )
                // The session-expired toast is shown before logout is called.
                screen.logout()
            }

            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // The retry carries the response body, image path and update type, but not key, so
                // a retried upload reaches updateCollection through a new result handler.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative,
                    screen.applicationContext,
                    UploadMediaNoInternetRetryListener(
                        screen, responseBody, imagePath, updateType
                    )
                )
            }

            else -> {}
        }
    }
}
