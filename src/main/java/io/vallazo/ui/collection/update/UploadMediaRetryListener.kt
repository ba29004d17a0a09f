/*
 * Retry callback: invoking it with any view re-runs the screen's uploadMediaToS3 using the stored
 * response body, image path and update type.
 */
package io.vallazo.ui.collection.update

import android.view.View

import okhttp3.ResponseBody

class UploadMediaRetryListener(
    private val screen : UpdateCollectionScreen,
    private val responseBody: ResponseBody,
    private val imagePath: String,
    private val updateType: UpdateCollectionScreen.UpdateType
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        screen.uploadMediaToS3(responseBody, imagePath, updateType)
    }
}
