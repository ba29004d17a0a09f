/*
 * Handles results from activities launched by the creation options dialog, and entityType picks
 * the branch. Type 0 sends a returned file path to an image preview dialog. Type 1 takes a content
 * URI from the result's data, and every other type reads the "file_path" extra. For every type
 * except 0, the media type is looked up, the content is copied into the app cache under a
 * timestamped name, and the copy's path goes to the screen's openCapturedMedia. A result that is
 * not RESULT_OK, lacks the expected data, or is neither video nor image does nothing.
 */
package com.walletconnect

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.base.utils.MediaType
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

class CreationResultHandler(val screen: CreationEntryOptionsDialogFragment, val entityType: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (entityType) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("file_path")) {
                        val fileName = data.getStringExtra("file_path").toString()
                        val source = data.getStringExtra("source")
                        val imagePreviewDialogFragment = ImagePreviewDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("mediaPath", fileName)
                        // The source is optional and goes into the bundle only when the result
                        // carries it.
                        if (source != null) {
                            bundle.putString("source", source)
                        }
                        imagePreviewDialogFragment.arguments = bundle
                        // The preview is shown through the parent fragment manager, so it is not a
                        // child of this dialog.
                        imagePreviewDialogFragment.show(screen.parentFragmentManager, "ImagePreviewFragment")
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.data != null) {
                        val selectedImageUri = data.data
                        // This repeats the check above so the compiler can treat the URI as
                        // non-null in the calls below.
                        if (selectedImageUri != null) {
                            val fileName = selectedImageUri.toString()
                            // The URI's string form goes to getMediaData, and its type field picks
                            // the branch. Any type other than VIDEO or IMAGE leaves the result
                            // unused.
                            val metaData = FileUtils.getMediaData(screen.requireContext(), fileName)
                            when (metaData.type) {
                                MediaType.VIDEO -> {
                                    // The millisecond timestamp makes picks made at different
                                    // times land in different cache files, so one pick does not
                                    // overwrite another.
                                    val file = File(screen.requireContext().cacheDir, "camera_copied_vidoe${System.currentTimeMillis()}.mp4")
                                    // Inside the copy, the buffer shadows the result's data. Each
                                    // read fills at most 1024 bytes and only the returned count is
                                    // written. A 2348-byte file is therefore copied as 1024, 1024
                                    // and 300 bytes, and read returns -1 at the end. use closes
                                    // both streams even if copying throws.
                                    BufferedInputStream(screen.requireContext().contentResolver.openInputStream(selectedImageUri)).use { input ->
                                        FileOutputStream(file).use { output ->
                                            val data = ByteArray(1024)
                                            var count = 0
                                            while (input.read(data).also { count = it } != -1) {
                                                output.write(data, 0, count)
                                            }
                                            output.flush()
                                        }
                                    }
                                    // The screen gets the path of the cached copy, not the
                                    // original URI.
                                    screen.openCapturedMedia(file.absolutePath)
                                }
                                MediaType.IMAGE -> {
                                    // The bytes are copied unchanged, and only the file name
                                    // carries the .png extension.
                                    val file = File(screen.requireContext().cacheDir, "gallery_copied_image${System.currentTimeMillis()}.png")
                                    BufferedInputStream(screen.requireContext().contentResolver.openInputStream(selectedImageUri)).use { input ->
                                        FileOutputStream(file).use { output ->
                                            val data = ByteArray(1024)
                                            var count = 0
                                            while (input.read(data).also { count = it } != -1) {
                                                output.write(data, 0, count)
                                            }
                                            output.flush()
                                        }
                                    }
                                    screen.openCapturedMedia(file.absolutePath)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("file_path")) {
                        // The same string serves twice: first as input to getMediaData, then
                        // through Uri.parse so the content resolver can open it.
                        val fileName = data.getStringExtra("file_path").toString()
                        val metaData = FileUtils.getMediaData(screen.requireContext(), fileName)
                        when (metaData.type) {
                            MediaType.VIDEO -> {
                                // Apart from the URI source, this copy matches the type 1 branch:
                                // the same 1024-byte loop, flush and timestamped cache name.
                                val file = File(screen.requireContext().cacheDir, "camera_copied_vidoe${System.currentTimeMillis()}.mp4")
                                BufferedInputStream(screen.requireContext().contentResolver.openInputStream(Uri.parse(fileName))).use { input ->
                                    FileOutputStream(file).use { output ->
                                        val data = ByteArray(1024)
                                        var count = 0
                                        while (input.read(data).also { count = it } != -1) {
                                            output.write(data, 0, count)
                                        }
                                        output.flush()
                                    }
                                }
                                screen.openCapturedMedia(file.absolutePath)
                            }
                            MediaType.IMAGE -> {
                                // Images from this path take the camera prefix, while type 1
                                // images take the gallery prefix.
                                val file = File(screen.requireContext().cacheDir, "camera_copied_image${System.currentTimeMillis()}.png")
                                BufferedInputStream(screen.requireContext().contentResolver.openInputStream(Uri.parse(fileName))).use { input ->
                                    FileOutputStream(file).use { output ->
                                        val data = ByteArray(1024)
                                        var count = 0
                                        while (input.read(data).also { count = it } != -1) {
                                            output.write(data, 0, count)
                                        }
                                        output.flush()
                                    }
                                }
                                // As in the other branches, the copy's absolute path is passed on,
                                // and the source stays untouched.
                                screen.openCapturedMedia(file.absolutePath)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
