/*
 * Handles the result of a gallery pick or camera capture. It checks the result, classifies the
 * returned media with FileUtils.getMediaData, copies an image or video into the app cache
 * directory, and then opens the fragment's editor on that copy. sourceKind sets the expected
 * result shape: 0 reads a content Uri from the result data, and any other value reads a path
 * string from the "file_path" extra. The copy is finished before the editor opens, so the editor
 * gets a path inside cacheDir rather than the original source.
 */
package com.walletconnect

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

class CreationResultCallback(
        val fragment: CreationTabFragment,
        val sourceKind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // 0 means a gallery pick; every other value, including negatives, takes the camera branch.
        when (sourceKind) {
            // Picked from the gallery
            0 ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data?.data != null) {
                    // Reached only for RESULT_OK with a non-null Uri; a cancelled pick or missing
                    // data does nothing.
                    val resultUri = result.data?.data
                    resultUri?.let {
                        // The Uri's string form is classified. Only IMAGE and VIDEO lead anywhere;
                        // any other type falls into the empty else branch and the result is
                        // dropped.
                        val mediaData = FileUtils.getMediaData(fragment.requireContext(), it.toString())

                        when (mediaData.type) {
                            MediaType.IMAGE -> {
                                // The millisecond timestamp suffix gives each copy its own name in
                                // cacheDir.
                                val destFile = File(fragment.requireContext().cacheDir, "gallery_copied_image${System.currentTimeMillis()}.png")
                                val inputStream = BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(it))
                                val outputFile = FileOutputStream(destFile)

                                val buffSize = 1024
                                val data = ByteArray(buffSize)
                                var read: Int
                                // read returns the byte count or -1 at end of stream, and only
                                // that many bytes are written. A 1324-byte file is copied as 1024
                                // bytes, then 300, before read returns -1.
                                while (inputStream.read(data).also { read = it } != -1) {
                                    outputFile.write(data, 0, read)
                                }
                                inputStream.close()
                                outputFile.flush()
                                outputFile.close()

                                // UPLOAD tells the editor the media came from the gallery.
                                fragment.openEditorFromSource(
                                        filePath = destFile.absolutePath,
                                        source = CreationDetails.CreationSource.UPLOAD)
                            }
                            MediaType.VIDEO -> {
                                // Same chunked copy as the image branch, written under an .mp4
                                // name.
                                val destFile = File(fragment.requireContext().cacheDir, "camera_copied_vidoe${System.currentTimeMillis()}.mp4")
                                val inputStream = BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(it))
                                val outputFile = FileOutputStream(destFile)

                                val buffSize = 1024
                                val data = ByteArray(buffSize)
                                var read: Int
                                while (inputStream.read(data).also { read = it } != -1) {
                                    outputFile.write(data, 0, read)
                                }
                                inputStream.close()
                                outputFile.flush()
                                outputFile.close()

                                fragment.openEditorFromSource(
                                        filePath = destFile.absolutePath,
                                        source = CreationDetails.CreationSource.UPLOAD)
                            }
                            else -> {}
                        }
                    }
                }

            // Captured with the camera
            else ->
                if (result.resultCode == Activity.RESULT_OK && result.data?.hasExtra("file_path") == true) {
                    // hasExtra has confirmed the key, and toString turns the extra into a non-null
                    // String for the steps below.
                    val path = result.data?.getStringExtra("file_path").toString()
                    path.let { path ->
                        val mediaData = FileUtils.getMediaData(fragment.requireContext(), path)

                        when (mediaData.type) {
                            MediaType.IMAGE -> {
                                val destFile = File(fragment.requireContext().cacheDir, "camera_copied_image${System.currentTimeMillis()}.png")
                                // The same path string that was classified above is parsed into a
                                // Uri here so the content resolver can open it.
                                val inputStream = BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(Uri.parse(path)))
                                val outputFile = FileOutputStream(destFile)

                                val buffSize = 1024
                                val data = ByteArray(buffSize)
                                var read: Int
                                while (inputStream.read(data).also { read = it } != -1) {
                                    outputFile.write(data, 0, read)
                                }
                                inputStream.close()
                                outputFile.flush()
                                outputFile.close()

                                // CAMERA tells the editor this copy came from a capture rather
                                // than an upload.
                                fragment.openEditorFromSource(
                                        filePath = destFile.absolutePath,
                                        source = CreationDetails.CreationSource.CAMERA)
                            }
                            MediaType.VIDEO -> {
                                // Same copy as the camera image branch, written under an .mp4
                                // name.
                                val destFile = File(fragment.requireContext().cacheDir, "camera_copied_vidoe${System.currentTimeMillis()}.mp4")
                                val inputStream = BufferedInputStream(fragment.requireContext().contentResolver.openInputStream(Uri.parse(path)))
                                val outputFile = FileOutputStream(destFile)

                                val buffSize = 1024
                                val data = ByteArray(buffSize)
                                var read: Int
                                while (inputStream.read(data).also { read = it } != -1) {
                                    outputFile.write(data, 0, read)
                                }
                                inputStream.close()
                                outputFile.flush()
                                outputFile.close()

                                fragment.openEditorFromSource(
                                        filePath = destFile.absolutePath,
                                        source = CreationDetails.CreationSource.CAMERA)
                            }
                            else -> {}
                        }
                    }
                }
        }
    }
}
