/*
 * Loads bitmaps with memory in mind. The file and resource decoders first read only the image
 * bounds. fitSampleSizeToMemory then raises the sample size until the estimated ARGB size fits
 * available memory, and only then does the real decode run. decodeSquareThumbnail adds EXIF
 * rotation and a centre crop, while decodeResource first tries raw pixels kept in memoryFiles
 * under the resource id. The resource-path helpers look values up through AppContext2 and turn a
 * missing resource into false or null.
 */
package com.walletconnect

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.MemoryFile
import android.util.SparseArray
import android.util.TypedValue
import io.vallazo.R
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale

object BitmapUtils {

    /**
     * A 1x1 immutable bitmap, the last fallback of brokenImagePlaceholder, which hands out copies
     * of it.
     */
    val EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false)

    /**
     * Raw ARGB_8888 pixel data keyed by resource id, which decodeResource reads back as pixels
     * sized from the resource's bounds.
     */
    val memoryFiles: SparseArray<MemoryFile> = SparseArray()

    /**
     * Matches the lowercased resource path against each extension with a dot prefixed, so png
     * matches icon.PNG, but the extensions themselves must be lower case; a missing resource gives
     * false.
     */
    fun resourceHasExtension(extensions: Array<String>, resourceId: Int): Boolean {
        try {
            val resources = AppContext2.getResources()
            val value = TypedValue()
            resources.getValue(resourceId, value, true)
            val resourcePath = value.string.toString().lowercase(Locale.getDefault())

            for (i in extensions.indices) {
                if (resourcePath.endsWith(".${extensions[i]}")) {
                    return true
                }
            }
        } catch (exception: Resources.NotFoundException) {
            return false
        }

        return false
    }

    /**
     * Decodes, rotates per EXIF and centre-crops to a square, returning null if decoding fails.
     * The sample factor truncates: 4000x3000 with size 1000 gives 4, and 1500 gives 1. A size of 0
     * or less downsamples only as far as available memory needs.
     */
    fun decodeSquareThumbnail(size: Int, path: String): Bitmap? {
        val dimensionOptions = BitmapFactory.Options()
        dimensionOptions.inJustDecodeBounds = true
        // This first bounds-only pass yields the sample factor needed to reach size.
        BitmapFactory.decodeFile(path, dimensionOptions)

        val maxDimensions = Math.max(dimensionOptions.outWidth, dimensionOptions.outHeight)
        if (maxDimensions > size && size > 0) {
            dimensionOptions.inSampleSize = maxDimensions / size
        } else {
            dimensionOptions.inSampleSize = 1
        }

        val sampleSize = dimensionOptions.inSampleSize

        // This will restrict the image allocation size to available memory
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        fitSampleSizeToMemory(options)
        options.inJustDecodeBounds = false
        // The larger factor wins, so the decode meets size and also fits memory: a size factor of
        // 4 and a memory factor of 6 decode at 6.
        options.inSampleSize = Math.max(options.inSampleSize, sampleSize)
        options.inPreferQualityOverSpeed = false
        options.inDither = false
        options.inMutable = true

        var bitmap = BitmapFactory.decodeFile(path, options) ?: return null

        var orientation = 0
        try {
            val exifInterface = ExifInterface(path)
            // Only a rotation is applied; the flip and transpose orientations get an angle here
            // but no mirroring.
            orientation = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                ExifInterface.ORIENTATION_TRANSPOSE -> 90
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_TRANSVERSE -> 270
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (exception: Exception) {
            // Unreadable EXIF data: the image is left unrotated
        }
        if (orientation != 0) {
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            // createBitmap sizes the result to the rotated bounds, so 90 and 270 swap width and
            // height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        }

        // Keeps the centre square of the longer side: a 400x300 bitmap keeps x from 50 to 350 at
        // full height.
        if (bitmap.width != bitmap.height) {
            when {
                bitmap.width > bitmap.height -> bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - bitmap.height) / 2, 0, bitmap.height, bitmap.height)
                bitmap.width < bitmap.height -> bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.height - bitmap.width) / 2, bitmap.width, bitmap.width)
            }
        }
        return bitmap
    }

    /** [decodeResource] with a context's resources; a resource that does not decode gives a 1x1 transparent bitmap. */
    fun decodeResource(context: android.content.Context, resourceId: Int): Bitmap =
        decodeResource(context.resources, resourceId) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Returns null if the resource cannot be decoded; pixels cached in memoryFiles are used in
     * place of decoding, at the full bounds size with no sampling applied.
     */
    fun decodeResource(resources: Resources, resourceId: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, resourceId, options)

        // This will restrict the image allocation size to available memory
        fitSampleSizeToMemory(options)

        options.inJustDecodeBounds = false
        val memoryFile = memoryFiles[resourceId]

        if (memoryFile != null) {
            val timingLog = TimingLog(4)
            timingLog.name = "Load from Memory"
            timingLog.startTime = System.nanoTime()
            try {
                val bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888)
                val randomAccessFile = memoryFile.inputStream
                val bufferOut = ByteArray(4096)
                // Room for every pixel at four bytes each, so 100x50 needs 20000 bytes.
                val buffer = ByteBuffer.allocate(options.outWidth * options.outHeight * 4)

                randomAccessFile.use {
                    var read = randomAccessFile.read(bufferOut)
                    while (read != -1) {
                        buffer.put(bufferOut, 0, read)
                        read = randomAccessFile.read(bufferOut)
                    }
                }

                // Back to position 0 so copyPixelsFromBuffer starts at the first byte written.
                buffer.rewind()
                bitmap.copyPixelsFromBuffer(buffer)

                return bitmap
            } catch (exception: IOException) {
                // Fall through to the default loading
            } finally {
                System.nanoTime()
            }
        }
        return BitmapFactory.decodeResource(resources, resourceId, options)
    }
    /**
     * Gives the file name after the last slash of the resource's value, so res/drawable/icon.png
     * gives icon.png; a missing resource gives null.
     */
    fun resourcePath(resourceId: Int): String? {
        try {
            val resources = AppContext2.getResources()
            val value = TypedValue()
            resources.getValue(resourceId, value, true)
            val path = value.coerceToString().toString()
            return path.substring(path.lastIndexOf("/") + 1)
        } catch (exception: Resources.NotFoundException) {
            return null
        }
    }
    /**
     * Estimates the decoded size as width x height x 4 bytes divided by the sample size squared,
     * then raises inSampleSize one step at a time until available memory covers twice that
     * estimate.
     */
    fun fitSampleSizeToMemory(options: BitmapFactory.Options) {
        // A non-positive sample size becomes 1, which also keeps the integer divisor below from
        // being zero.
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1
        }

        // Free memory first if the decoded image may not fit
        if (FramePackProvider.availableMemory < options.outWidth * options.outHeight * 4 / (options.inSampleSize * options.inSampleSize) * 1.5f) {
            System.gc()
            System.gc()
        }
        // For 4000x3000 at sample 1 the estimate is 48000000 bytes; with 30000000 available,
        // sample 2 needs 2*12000000 = 24000000, so the loop stops at 2.
        while(FramePackProvider.availableMemory < options.outWidth * options.outHeight * 4 / (options.inSampleSize * options.inSampleSize) * 2f) {
            options.inSampleSize++
        }
    }

    /**
     * Falls back to a copy of EMPTY_BITMAP when the placeholder drawable does not decode.
     */
    fun brokenImagePlaceholder() = BitmapFactory.decodeResource(AppContext2.getResources(), R.drawable.imgly_broken_or_missing_file)
        ?: EMPTY_BITMAP.copy(Bitmap.Config.ARGB_8888, false)


}
