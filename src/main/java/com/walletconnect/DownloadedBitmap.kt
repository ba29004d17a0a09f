/*
 * Holds an optional bitmap with its download status, download time and optional raw bytes.
 * Equality, hashing and toString treat the byte array by its contents rather than by identity, so
 * two instances with separate arrays holding the same bytes are equal and hash alike. The bitmap,
 * status and time are compared with their own equals.
 */
package com.walletconnect

import android.graphics.Bitmap
import com.clevertap.android.sdk.network.DownloadedBitmap.Status

class DownloadedBitmap(
        val bitmap: Bitmap?,
        val status: Status,
        val downloadTime: Long,
        val bytes: ByteArray?
) {
    override fun toString(): String {
        return "DownloadedBitmap(bitmap=$bitmap, status=$status, downloadTime=$downloadTime, bytes=${bytes.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadedBitmap

        if (bitmap != other.bitmap) return false
        if (status != other.status) return false
        if (downloadTime != other.downloadTime) return false
        // Null bytes equal only null bytes. Non-null arrays must match element by element.
        if (bytes != null) {
            if (other.bytes == null) return false
            if (!bytes.contentEquals(other.bytes)) return false
        } else if (other.bytes != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap?.hashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + downloadTime.hashCode()
        // contentHashCode gives 0 for a null array, which matches the null handling in equals.
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
