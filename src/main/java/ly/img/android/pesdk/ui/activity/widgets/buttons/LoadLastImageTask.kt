/*
 * Worker task that picks the newest media-store image whose path contains DCIM and whose file
 * exists. It decodes a square thumbnail sized to the gallery button's width, then sets that bitmap
 * and an EXIF-derived rotation on the button on the main thread.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons

import android.graphics.Bitmap
import android.media.ExifInterface
import android.provider.MediaStore
import com.walletconnect.AppContext2
import com.walletconnect.BitmapUtils
import com.walletconnect.NamedTask
import ly.img.android.pesdk.utils.ThreadUtils
import java.io.File

class LoadLastImageTask(name: String, private val galleryButton: GalleryButton) : NamedTask(name) {

    override fun run() {
        // The width is read on the main thread because it belongs to a view; the worker blocks
        // until it arrives.
        val previewSize = ThreadUtils.runBlockingOnMainThread { galleryButton.width }

        var bitmap: Bitmap? = null
        var rotation = 0
        val filePathColumn = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN)
        // Query the images, newest first
        val cursor = AppContext2.getContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            filePathColumn, null, null,
            MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC")

        cursor.use {
            // With a null cursor or no rows the bitmap stays null, so the button is cleared and
            // its rotation is set to 0.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()


                do {
                    val imageLocation: String = cursor.getString(1)
                    val image = imageLocation.contains("DCIM", false)

                    try {
                        val exif = ExifInterface(imageLocation)
                        val rotationAux = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

                        // EXIF codes map to degrees: ROTATE_90 or TRANSPOSE gives 90, and a plain
                        // horizontal flip or UNDEFINED gives 0.
                        rotation = when (rotationAux) {
                            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                            ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }


                    } catch (e: Exception) {
                        // An image whose EXIF cannot be read is treated as unrotated.
                        rotation = 0
                    }

                    if (image && File(imageLocation).exists()) {
                        bitmap = BitmapUtils.decodeSquareThumbnail(previewSize, imageLocation)
                        // Rows are ordered by DATE_TAKEN descending, so the first match is the
                        // newest image.
                        break
                    }
                } while (cursor.moveToNext())
            }
        }

        ThreadUtils.runBlockingOnMainThread {
            galleryButton.setImageBitmap(bitmap)
            galleryButton.rotation = rotation.toFloat()
        }
    }
}
