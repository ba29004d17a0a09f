/*
 * Snackbar retry action: when invoked with a view, it calls the screen's uploadMediaToS3 again
 * with the response body, image path and update type captured at construction.
 */
package io.vallazo.ui.collection.update

import android.view.View

import okhttp3.ResponseBody

class UploadMediaNoInternetRetryListener(
    private val screen : UpdateCollectionScreen,
    private val responseBody: ResponseBody,
    private val imagePath: String,
    private val updateType: UpdateCollectionScreen.UpdateType
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        screen.uploadMediaToS3(responseBody, imagePath, updateType)
    }
}
