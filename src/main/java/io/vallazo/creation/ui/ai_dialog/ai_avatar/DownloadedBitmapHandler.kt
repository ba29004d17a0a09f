/*
 * Acts as a callback for a downloaded Bitmap: it saves the image to the gallery under the given
 * file name, and when the save succeeds it posts an ImageSaved side effect through the view
 * model's Orbit intent.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.graphics.Bitmap
import com.walletconnect.AiAvatarSideEffect
import io.vallazo.creation.utils.ImageUtils
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class DownloadedBitmapHandler(
    private val viewModel: AiAvatarGenerationFragmentViewModel,
    private val imageFileName: String
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        ImageUtils.saveBitmapToGallery(
            viewModel.context,
            bitmap,
            imageFileName,
            callback = {
                viewModel.intent {
                    // Whatever the save callback hands back is passed on unchanged in the side
                    // effect.
                    postSideEffect(AiAvatarSideEffect.ImageSaved(it))
                }
            },
            onError = {

            }
        )
    }
}
