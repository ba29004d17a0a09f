/*
 * Uploads a local media file to a presigned S3 form endpoint and, on success, creates a digital
 * good from the form's key and the prompt. The presigned JSON supplies the target URL and form
 * fields; each field becomes a text part, and the file is added as the "file" part. Outcomes are
 * reported to the view model through orbit intents, and the catch path clears isLoading.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.ToastEvent
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun uploadMediaToS3Action(
    model: MidImglyPageActivityViewModel, responseBody: ResponseBody, imagePath: String, contentType: String, prompt: String
){
    model.intent { markUploadStarted() }
    // The upload runs on the IO dispatcher, so this function returns once the job is launched, not
    // when the upload ends.
    model.viewModelScope.launch(Dispatchers.IO) {
        try {
            // Build the multipart form from the presigned "url" and its "fields"
            val formParams = LinkedHashMap<String, RequestBody>()
            // A missing "url", "fields" or "key" makes these getters throw JSONException, which
            // lands in the catch below.
            val jsonBody = JSONObject(responseBody.string())
            val apiUrl = jsonBody.getString("url")
            val formFields = jsonBody.getJSONObject("fields")
            val keyValue = formFields.getString("key")


            // LinkedHashMap keeps insertion order, so the file part follows every field part.
            val keys = formFields.keys()
            while (keys.hasNext()) {
                val fieldName = keys.next()
                val fieldValue = formFields.getString(fieldName)
                formParams[fieldName] = fieldValue.toRequestBody("text/plain".toMediaType())
            }
            val file = File(imagePath)
            // If the file is absent, the form is still sent with only the fields.
            if(file.exists()){
                val fileName = file.name
                val requestBody = file.asRequestBody(ViewUtils.getMimeType(file).toMediaType())
                formParams["file"] = requestBody
            }

            val result = model.creationRepository.uploadMediaToS3(
               apiUrl, formParams
            )
            when (result) {
                is Success -> {
                    model.viewModelScope.launch (Dispatchers.IO) {
                        // The key from the presigned fields identifies the uploaded object for
                        // createDigitalGood.
                        model.createDigitalGood(keyValue, prompt)
                    }

                }

                is ErrorResult -> {
                    model.intent { emitUploadFailure(result) }
                    model.intent { markUploadEnded() }
                }

                else -> {
                    model.intent { emitUploadGenericError(model) }
                    model.intent { markUploadFailed() }
                }
            }
        }catch (e:Exception){
            // Any exception, including parse and network errors, ends in a generic toast.
            e.printStackTrace()
            model.intent{postSideEffect(ToastEvent( model.context.getString(R.string.validation_something_went_wrong)))}
            model.intent{
                reduce {
                    state.copy(isLoading = false)
                }
            }
        }

    }
}
