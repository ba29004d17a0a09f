/*
 * Handles the result of an activity started from UpdateCollectionScreen that returns a picked
 * image path in the "file_path" extra. The kind fixed at construction picks the target: 0 for the
 * display image, and any other value for the cover. Each branch stores the path on the screen,
 * shows the matching view and loads the image into it through ImageLoader. It then asks for a
 * pre-signed URL only when the screen's file size check passes. A result that is not RESULT_OK, or
 * that lacks the extra, changes nothing.
 */
package com.walletconnect

import android.app.Activity
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.imageview.ShapeableImageView
import io.vallazo.R
import io.vallazo.ui.collection.update.UpdateCollectionScreen

class ResultCallback3(
    val screen: UpdateCollectionScreen,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {

    /**
     * kind 0 selects the DISPLAY flow; every other value, such as 1 or -1, falls through to the
     * COVER flow.
     */
    override fun onActivityResult(value: ActivityResult) = when (kind) {
        0 -> run {
            val result = value as ActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null && data.hasExtra("file_path")) {
                    val filePath = data.getStringExtra("file_path").toString()
                    // The path is stored on the screen first because the image load, the size
                    // check and the upload request below all read it back from pendingDescription.
                    screen.pendingDescription = filePath
                    
                    (screen.binding.ivCollectionImage as ShapeableImageView).let { avatar ->
                        ViewUtils.show(avatar)
                        ImageLoader.loadImageWithHighlight(
                            screen.applicationContext,
                            avatar,
                            screen.pendingDescription,
                            screen.pendingDescription,
                            ImageLoader.cacheAllOptions,
                            R.drawable.ic_placeholder_square
                        )
                    }
                    
                    if (screen.validateFileSize(screen.pendingDescription)) {
                        screen.getPreSignedUrl(UpdateCollectionScreen.UpdateType.DISPLAY, screen.pendingDescription)
                    }
                }
            }
        }
        else -> run {
            val result = value as ActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null && data.hasExtra("file_path")) {
                    val filePath = data.getStringExtra("file_path").toString()
                    screen.pendingName = filePath
                    
                    (screen.binding.rlImage as RelativeLayout).let { cover ->
                        ViewUtils.show(cover)
                        // The view made visible is the rlImage container, while the image is drawn
                        // into ivImage using the centerCropNoCacheOptions settings.
                        ImageLoader.loadImageWithHighlight(
                            screen.applicationContext,
                            screen.binding.ivImage as AppCompatImageView,
                            screen.pendingName,
                            screen.pendingName,
                            ImageLoader.centerCropNoCacheOptions,
                            R.drawable.ic_placeholder_banner
                        )
                    }
                    
                    // As in the display branch, a failed size check leaves the preview on screen
                    // but requests no COVER upload URL.
                    if (screen.validateFileSize(screen.pendingName)) {
                        screen.getPreSignedUrl(UpdateCollectionScreen.UpdateType.COVER, screen.pendingName)
                    }
                }
            }
        }
    }
}
