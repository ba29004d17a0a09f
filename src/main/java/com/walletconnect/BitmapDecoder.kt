/*
 * Reads an HTTP image stream fully into memory, decodes it into a bitmap and wraps the outcome in
 * a BitmapDownloadResult with a status, elapsed time and, when keepBytes is set, the raw bytes.
 * The optional logger gets a step before the read, after every chunk and after the read ends. A
 * declared content length that differs from the bytes read, or a decode that yields no bitmap,
 * both return DOWNLOAD_FAILED with no bitmap and time -1.
 */
package com.walletconnect

import android.graphics.BitmapFactory
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.network.DownloadedBitmap.Status
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Objects

open class BitmapDecoder @JvmOverloads constructor(
    val keepBytes: Boolean = false,
    val headerInfo: DownloadLogger? = null
) {
    open fun decode(inputStream: InputStream, connection: HttpURLConnection, startTime: Long): BitmapDownloadResult {
        var contentLength: Int
        headerInfo?.logStep()

        // Reads in 16 KB chunks until read returns -1, counting bytes so the total can be checked
        // against the header.
        val buffer = ByteArray(16384)
        val outputStream = ByteArrayOutputStream()
        var bytesRead = 0
        while (true) {
            val numRead = inputStream.read(buffer)
            if (numRead == -1) break
            bytesRead += numRead
            outputStream.write(buffer, 0, numRead)
            headerInfo?.logStep()
        }
        headerInfo?.logStep()

        val imageBytes = outputStream.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        contentLength = connection.contentLength

        // A length of -1 means the server declared none, so the check is skipped; a header of 5000
        // with 4096 bytes read fails even if those bytes would decode.
        if (contentLength != -1 && contentLength != bytesRead) {
            // Content length does not match bytes read
            headerInfo?.let {
                Objects.toString(connection.url)
                LogConfig.level
                CleverTapAPI.LogLevel.INFO.intValue()
            }
            return BitmapDownloadResult(null, Status.DOWNLOAD_FAILED, -1, null)
        } else if (bitmap == null) {
            return BitmapDownloadResult(null, Status.DOWNLOAD_FAILED, -1, null)
        } else {
            DebugFlags.enabled
            // Elapsed time runs from the caller-supplied startTime, not from the start of this
            // method.
            val elapsed = System.currentTimeMillis() - startTime
            val bytesOrNull = if (keepBytes) imageBytes else null
            return BitmapDownloadResult(bitmap!!, Status.SUCCESS, elapsed, bytesOrNull)
        }
    }
}
