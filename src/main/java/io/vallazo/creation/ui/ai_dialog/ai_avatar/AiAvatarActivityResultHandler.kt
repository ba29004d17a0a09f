/*
 * Handles the result of an activity started from the avatar prompt fragment, with `mode` deciding
 * how the result is read. Modes 0 and 1 take a picked content URI, keep it only if
 * `FileUtils.getMediaData` reports an image, and copy it into a fixed file in the cache directory.
 * Mode 0 then passes that copy to `setSelectedImage`. Mode 1 instead opens an image editing intent
 * through `changeDefaultImageLauncher`. Mode 2 copies from a path given in the `file_path` extra,
 * and every other mode uses that path directly, either updating the default image or selecting it.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewModelScope
import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.FileUtils
import com.walletconnect.ViewUtils
import kotlinx.coroutines.launch
import io.vallazo.base.utils.MediaType

/**
 * `mode` is fixed when the handler is built, so each instance takes exactly one branch: 0, 1 or 2,
 * and any other value goes to the `else` branch.
 */
class AiAvatarActivityResultHandler(
    val fragment: AiAvatarPromptInputFragment, val mode: Int
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        val fragment = fragment
        val resultValue = result
        when (mode) {
            0 -> {
                // The result code must be OK and the intent must carry a data URI. A cancelled or
                // empty pick falls through without any effect.
                if (resultValue.resultCode == android.app.Activity.RESULT_OK && resultValue.data?.data != null) {
                    val mediaUri = resultValue.data?.data
                    if (mediaUri != null) {
                        // The media type is read from the URI string. A pick that is not an image,
                        // such as a video, is dropped without feedback.
                        val mediaData = FileUtils.getMediaData(fragment.requireContext(), mediaUri.toString())
                        if (mediaData.type == MediaType.IMAGE) {
                            // The file name is fixed, so each gallery pick overwrites the last
                            // copy in `cacheDir` and the selected path is the same on every pick.
                            val outputFile = java.io.File(
                                fragment.requireContext().cacheDir,
                                "gallery_copied_image" + ".png"
                            )

                            val inputStream =
                                java.io.BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(
                                    mediaUri
                                ))
                            val outputStream = java.io.FileOutputStream(outputFile)
                            // The stream is copied in chunks of at most 1024 bytes until `read`
                            // returns -1. For example, a 2500-byte image is written as 1024, 1024
                            // and 452 bytes.
                            val buffer = ByteArray(1024)
                            var length: Int
                            while (inputStream.read(buffer).also { len -> length = len } != -1) {
                                outputStream.write(buffer, 0, length)
                            }
                            inputStream.close()
                            outputStream.flush()
                            outputStream.close()

                            // The fragment gets the path of the cache copy, not the content URI,
                            // so later code reads a plain file.
                            fragment.setSelectedImage(outputFile.absolutePath)
                        }
                    }
                }
            }
            1 -> {
                if (
                    resultValue.resultCode == android.app.Activity.RESULT_OK && resultValue.data?.data != null
                ) {
                    val mediaUri = resultValue.data?.data
                    if (mediaUri != null) {
                        val mediaData = FileUtils.getMediaData(fragment.requireContext(), mediaUri.toString())
                        if (mediaData.type == MediaType.IMAGE) {
                            val outputFile = java.io.File(
                                fragment.requireContext().cacheDir,
                                "gallery_copied_image" + ".png"
                            )

                            val inputStream = java.io.BufferedInputStream(
                                fragment.requireContext().contentResolver.openInputStream(mediaUri)
                            )
                            val outputStream = java.io.FileOutputStream(outputFile)
                            val buffer = ByteArray(1024)
                            var length: Int
                            while (inputStream.read(buffer).also { len -> length = len } != -1) {
                                outputStream.write(buffer, 0, length)
                            }
                            inputStream.close()
                            outputStream.flush()
                            outputStream.close()

                            // The fragment may have detached while the picker was open. In that
                            // case `context` is null or `isAdded` is false, and no editor is
                            // launched.
                            fragment.context?.let { ctx ->
                                if (fragment.isAdded) {
                                    // Fails fast when the handler has not been injected yet
                                    fragment.injectedDependency
                                    com.walletconnect.AiAvatarPromptBinding.createImageEditingIntent(
                                        ctx,
                                        outputFile.absolutePath
                                    ).apply {
                                        // The `else` branch of this handler checks for this same
                                        // key to choose between updating the default image and
                                        // selecting the image.
                                        putExtra("default_update_flow", true)
                                        fragment.changeDefaultImageLauncher.launch(this)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // Here the path comes from the `file_path` string extra, not from `data`, so a
                // result without that extra does nothing.
                if (resultValue.resultCode == android.app.Activity.RESULT_OK && resultValue.data?.hasExtra("file_path") == true) {
                    val mediaUri = resultValue.data?.getStringExtra("file_path").toString()
                    val mediaData = FileUtils.getMediaData(fragment.requireContext(), mediaUri)
                    if (mediaData.type == MediaType.IMAGE) {
                        val outputFile = java.io.File(
                            fragment.requireContext().cacheDir,
                            "camera_copied_image" + ".png"
                        )

                        val inputStream =
                            java.io.BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(
                                android.net.Uri.parse(mediaUri)
                            ))
                        val outputStream = java.io.FileOutputStream(outputFile)
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (inputStream.read(buffer).also { len -> length = len } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                        inputStream.close()
                        outputStream.flush()
                        outputStream.close()

                        fragment.setSelectedImage(outputFile.absolutePath)
                    }
                }
            }
            else -> {
                if (resultValue.resultCode == android.app.Activity.RESULT_OK && resultValue.data?.hasExtra("file_path") == true) {
                    val filePath = resultValue.data?.getStringExtra("file_path").toString()
                    // Only the presence of the key is tested, not its value, to pick the
                    // default-update path.
                    if (resultValue.data?.hasExtra("default_update_flow") == true) {
                        val viewModel = fragment.viewModel
                        val imageMap = fragment.parentViewModel.dataMap
                        // The update runs as a coroutine in `viewModelScope`, so this callback
                        // returns at once. The work is cancelled if that ViewModel is cleared.
                        viewModel.viewModelScope.launch { viewModel.updateDefaultImage(filePath, imageMap) }
                    } else {
                        // The crop success event is logged before the media type check, so it is
                        // recorded even when the file is then rejected.
                        ViewUtils.reportEvent(fragment.analyticsLogger, CreationEvents.CropPhotoSuccess)
                        val mediaData = FileUtils.getMediaData(fragment.requireContext(), filePath)
                        if (mediaData.type == MediaType.IMAGE) {
                            // Unlike modes 0 and 2, the returned path is selected as it is, with
                            // no copy into the cache.
                            fragment.setSelectedImage(filePath)
                        }
                    }
                }
            }
        }
    }

}
