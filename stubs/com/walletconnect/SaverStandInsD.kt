// Stands in for img.ly's export helpers that RoxSaverJPEG calls (temp files and uris, GL texture limits, the GL wait, the YUV program); GL programs draw nothing here.
package com.walletconnect

import android.net.Uri
import android.opengl.GLES20
import java.io.File

/** Waits until GL has finished every queued draw (the pixels are read right after). */
fun AwaitGlDrawFinish() {
    GLES20.glFinish()
}

/** The export's temp files. */
object FileNameUtils {
    /** A new empty file in the app's cache folder (the system temp folder without a context). */
    @JvmStatic
    fun createTempFile(): File {
        val dir = VideoSourceCacheDir.dir
        return File.createTempFile("imgly_export", ".tmp", dir)
    }
}

/** Where the temp files go: the app's cache folder, or the system temp folder without a context. */
internal object VideoSourceCacheDir {
    val dir: File?
        get() = ly.img.android.pesdk.backend.decoder.VideoSource.appContext?.cacheDir
}

/** The editor's temporary source copy (a picture taken or imported into the cache). */
object TempUriUtils {
    private const val TEMP_PREFIX = "imgly_temp_source"

    /** Whether [uri] is a temp copy this editor made (a file in the cache named so). */
    @JvmStatic
    fun isTempUri(uri: Uri): Boolean =
        uri.scheme == "file" && (uri.lastPathSegment ?: "").startsWith(TEMP_PREFIX)

    /** Deletes the editor's temp source copies. */
    @JvmStatic
    fun deleteTemp() {
        VideoSourceCacheDir.dir?.listFiles { file -> file.name.startsWith(TEMP_PREFIX) }?.forEach { it.delete() }
    }
}

/** GL's texture size limit. */
object TextureSizeUtils {
    /** The largest texture side GL takes; 0 where no GL context is current. */
    @JvmStatic
    fun getMaxTextureSize(): Int = MAX_TEXTURE_SIZE
}

/** The program that shifts a tile's color channels into the order the JPEG writer reads. */
class GlProgramShiftOrderAndConvertToYUV : ly.img.android.opengl.canvas.h() {
    /** The cached location of u_image; -1 until looked up. */
    @JvmField
    var H: Int = -1

    /** Draws the bound texture over the bound target; nothing is drawn here. */
    fun c() {}

    override fun j() {
        H = -1
    }
}
