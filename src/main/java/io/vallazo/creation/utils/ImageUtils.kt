/*
 * Loads images from URLs into bitmaps with Glide and writes bitmaps or existing files into the
 * device gallery or to a given path. The URL-based methods run on the IO dispatcher of the
 * caller's scope and block there until Glide delivers the bitmap. The gallery methods branch on
 * API level. On Android 10 (Q) and later they insert a MediaStore entry under DCIM/Vallazo and
 * write into its output stream. Earlier, they write a PNG into the app's external Pictures
 * directory and then register that file with MediaStore by its absolute path.
 */
package io.vallazo.creation.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stateless singleton: every method receives its Context per call and keeps nothing between calls.
 */
object ImageUtils {

/**
 * The callback runs on the IO thread, not the main thread. Any failure is only printed, and the
 * callback is then never called.
 */
fun loadBitmapFromUrl(
    context: Context,
    scope: CoroutineScope,
    url: String,
    callback: (Bitmap) -> Unit,
) {
    scope.launch(Dispatchers.IO) {
        try {
            // Load the image as a Bitmap
            val target = Glide.with(context).asBitmap().load(url).submit()

            // Blocks until the image loader delivers the result
            val bitmap = target.get()

            callback(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Runs synchronously on the caller's thread, including the PNG compression. On Q and later the
 * callback receives the MediaStore content URI; on older versions it receives a FileProvider URI
 * for the file.
 */
fun saveBitmapToGallery(
    context: Context,
    bitmap: Bitmap,
    name: String,
    callback: (Uri?) -> Unit,
    onError: ((String?) -> Unit)?,
) {
    val fos: OutputStream?
    var img_uri: Uri? = null

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use MediaStore for API 29+
            val contentResolver: ContentResolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "DCIM/Vallazo",
            )
            img_uri =
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues,
                )
            // If the insert returns null, fos stays null and the later non-null assertion throws,
            // which routes to onError.
            fos = img_uri?.let { contentResolver.openOutputStream(it) }
        } else {
            // Fallback for older versions
            val appSpecificDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image = File(appSpecificDir, "$name.png")
            // getUriForFile throws unless a provider with this authority covers the directory, and
            // that exception ends in onError before any file is written.
            val authority = context.applicationContext.packageName + ".provider"
            img_uri = FileProvider.getUriForFile(context, authority, image)
            fos = FileOutputStream(image)
        }

        // Compress and save the bitmap to the file
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos!!)
        fos!!.flush()
        fos.close()

        // Register the image in the MediaStore on older versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Rebuilds the same path as the file written above, so the DATA column points at the
            // bytes just saved.
            val appSpecificDir: File? =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image = File(appSpecificDir, "$name.png")
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.DATA, image.absolutePath)
            }
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values,
            )
        }

        // Execute callback with the URI of the saved image
        callback(img_uri)
    } catch (e: Exception) {
        // The exception message may be null, so onError must accept a null string.
        onError?.invoke(e.message)
    }
}

/**
 * The callback receives the absolute form of outPath, still on the IO thread. A load failure is
 * dropped silently.
 */
fun saveImageToFile(
    context: Context,
    scope: CoroutineScope,
    url: String,
    outPath: String,
    callback: (String) -> Unit,
) {
    scope.launch(Dispatchers.IO) {
        try {
            // Load the image as a Bitmap
            val target = Glide.with(context).asBitmap().load(url).submit()
            val bitmap = target.get()
            val file = File(outPath)
            val filePath: String? = file.absolutePath
            // The inner try catches a write error separately, so the path is still reported
            // whether or not the PNG was written.
            try {
                val stream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (filePath != null) {
                callback(filePath)
            }
        } catch (e: Exception) { }
    }
}

/**
 * Copies the file's bytes unchanged without re-encoding, although the entry is labelled image/png.
 * The callback runs only if every step succeeds, and all errors are swallowed.
 */
fun copyFileToGallery(
    context: Context,
    internalPath: String,
    name: String,
    callback: () -> Unit,
) {
    try {
        val fos: OutputStream? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Use MediaStore for API 29+
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            "DCIM/Vallazo",
                        )
                    },
                )?.let { context.contentResolver.openOutputStream(it) }
            } else {
                // Fallback for older versions
                val appSpecificDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                FileOutputStream(File(appSpecificDir, "$name.png"))
            }

        // Copy the file contents into the gallery entry
        val input = FileInputStream(File(internalPath))
        // use closes both streams after copyTo. If fos is null, the copy is skipped and only the
        // input is closed.
        input.use { fos?.use { output -> input.copyTo(output) } }
        fos!!.flush()
        fos.close()

        // Register the image in the MediaStore on older versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Registers the same path that the fallback branch opened, so MediaStore indexes the
            // copied file.
            val appSpecificDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image = File(appSpecificDir, "$name.png")
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.DATA, image.absolutePath)
            }
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values,
            )
        }

        // Notify the caller that the copy finished
        callback()
    } catch (e: Exception) { }
}
}
