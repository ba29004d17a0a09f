/*
 * Receives an image-picking activity's result and passes the returned "file_path" to the
 * edit-profile screen. Selector 0 sets it as the display image, and any other selector sets it as
 * the cover image. If the file is missing or is no larger than 8388608 bytes, the path is stored
 * on the screen and loaded right away. A larger file causes the whole intent to be passed to the
 * screen's matching edit handler, in a coroutine on the screen's lifecycle scope.
 */
package io.vallazo.ui.user.edit

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

class ProfileImageResultHandler(val screen: EditUserProfileScreen, val selector: Int):
    ActivityResultCallback<Any> {
    override fun onActivityResult(o: Any) {
        when (selector) {
            0 -> {
                // The callback is typed Any, so a result of any other type makes this cast throw.
                val activityResult = o as ActivityResult
                if (activityResult.resultCode == AppCompatActivity.RESULT_OK && activityResult.data != null) {
                    val intent = activityResult.data!!
                    if (intent.hasExtra("file_path")) {
                        val file = File(intent.getStringExtra("file_path").toString())
                        val fileSizeLimit: Long = 8388608L
                        // A missing file reads as length 0 here, so it passes the size check and
                        // its path is still loaded.
                        if ((if (file.exists()) file.length() else 0L) <= fileSizeLimit) {
                            screen.displayImagePath = intent.getStringExtra("file_path").toString()
                            screen.loadDisplayImage()
                        } else {
                            screen.lifecycleScope.launch { screen.onDisplayImageEdited(intent) }
                        }
                    }
                }
            }
            else -> {
                val activityResult = o as ActivityResult
                if (activityResult.resultCode == AppCompatActivity.RESULT_OK && activityResult.data != null) {
                    val intent = activityResult.data!!
                    if (intent.hasExtra("file_path")) {
                        val file = File(intent.getStringExtra("file_path").toString())
                        val fileSizeLimit: Long = 8388608L
                        if ((if (file.exists()) file.length() else 0L) <= fileSizeLimit) {
                            screen.coverImagePath = intent.getStringExtra("file_path").toString()
                            screen.loadCoverImage()
                        } else {
                            screen.lifecycleScope.launch { screen.onCoverImageEdited(intent) }
                        }
                    }
                }
            }
        }
    }
}
