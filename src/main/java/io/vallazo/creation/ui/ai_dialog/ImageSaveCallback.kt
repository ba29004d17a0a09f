/*
 * Saves a loaded bitmap to the gallery under the given file name, using the view model's context.
 * It then passes the saved image's Uri on through ImageShareCallback. Save errors go to
 * NoOpStringCallback and are dropped.
 */
package io.vallazo.creation.ui.ai_dialog

import android.graphics.Bitmap
import android.net.Uri
import io.vallazo.creation.utils.ImageUtils

internal class ImageSaveCallback(
    private val model: ExplorePageFullScreenFragmentViewModel,
    private val imageFileName: String,
    private val callback: (Uri) -> Unit,
) : (Bitmap) -> Unit {
    override fun invoke(loadedBmp: Bitmap) {
        ImageUtils.saveBitmapToGallery(
            context = model.context,
            bitmap = loadedBmp,
            name = imageFileName,
            callback = ImageShareCallback(
                callback = callback,
            ),
            onError = NoOpStringCallback,
        )
    }
}
