/*
 * Uploads multipart parts to a URL the caller supplies and publishes loading, then success or
 * error, into the supplied LiveData. Unlike the other request bodies, it posts the success body
 * without a !! assertion, so a null body is not thrown here.
 */
package io.vallazo.ui.item

import androidx.lifecycle.MutableLiveData
import com.walletconnect.AnalyticsLogger
import timber.log.Timber
import io.vallazo.commons.AppUtils
import okhttp3.RequestBody
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes

internal suspend fun UploadToS3ViewModel.uploadFileToS3Body(
    mAnalyticsLogger: AnalyticsLogger,
    uploadFileToS3: MutableLiveData<Any>,
    url: String,
    params: LinkedHashMap<String, RequestBody>
) {
    // Loading is posted before the request starts so observers can show progress for the whole
    // upload.
    uploadFileToS3.postValue(Resource.loading<Any>())

    val startTime = System.currentTimeMillis()
    try {
        val response = apiHelper.uploadToUrl(url, params)

        // Checked against ResponseCodes.uploadSuccessCodes, where the other request bodies here use ResponseCodes.successCodes.
        if (ResponseCodes.uploadSuccessCodes.contains(response.code())) {
            uploadFileToS3.postValue(Resource.success(response.body()))
        } else {
            val endPoint = response.raw().request.url.encodedPath
            AppUtils.handleHttpError(
                endPoint, response.code(), response.errorBody(), uploadFileToS3, mAnalyticsLogger
            )
        }
        val endTime = System.currentTimeMillis()

        Timber.i("Total time taken for $tag: ${endTime - startTime} ms")
    } catch (exception: Exception) {
        Timber.d(exception.message)
        AppUtils.handleRequestError(exception, uploadFileToS3, mAnalyticsLogger)
    }
}
