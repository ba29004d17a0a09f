// Stands in for the img.ly editor's export listeners and gallery output helpers, written from EditorSaveState and CameraState.
package com.walletconnect

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import ly.img.android.pesdk.backend.model.constant.ExportFormat

/** Told when an export ends; EditorSaveState only holds it. */
interface ExportCallback

/** Told how far an export is; EditorSaveState only holds it. */
interface ExportProgress

/** Makes the gallery entry an export is written to. */
object GalleryUriHelper {
    /**
     * Creates a media store entry named [name] (with the format's suffix) in the gallery folder
     * [folder] and hands its uri to [callback], or null when the entry could not be made.
     */
    @JvmStatic
    fun createOutputUri(
        activity: Activity,
        folder: String,
        name: String,
        callback: (Uri?) -> Unit,
        format: ExportFormat?
    ) {
        val video = format == ExportFormat.VIDEO_MP4
        val mime = when (format) {
            ExportFormat.IMAGE_PNG -> "image/png"
            ExportFormat.VIDEO_MP4 -> "video/mp4"
            else -> "image/jpeg"
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name + (format ?: ExportFormat.IMAGE_JPEG).fileExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (Build.VERSION.SDK_INT >= 29) {
                val base = if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                put(MediaStore.MediaColumns.RELATIVE_PATH, if (folder.isEmpty()) base else "$base/$folder")
            }
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = try {
            activity.contentResolver.insert(collection, values)
        } catch (e: Exception) {
            null
        }
        callback(uri)
    }
}

/** Makes the gallery entry a camera picture is written to. */
object ImageExporter {
    @JvmStatic
    fun export(activity: Activity, folder: String, name: String, callback: (Uri?) -> Unit, format: ExportFormat?) =
        GalleryUriHelper.createOutputUri(activity, folder, name, callback, format)
}

