// Stands in for part of img.ly's editor SDK, written from its callers (RoxSaverPNG, RoxSaverJPEG): the export savers' helpers: GL's texture size limit, opening the export's uri for writing, and the program that prepares a PNG's pixels (a GL program that draws nothing here).
package com.walletconnect

import android.net.Uri
import java.io.OutputStream
import ly.img.android.pesdk.backend.decoder.VideoSource

/** The largest texture side GL takes; 0 where no GL context is current. */
val MAX_TEXTURE_SIZE: Int
    get() = dq1.z()

/** Opens the uri for writing through the app's content resolver; null without a context. */
fun Uri.openOutputStream(): OutputStream? = VideoSource.appContext?.contentResolver?.openOutputStream(this)

/** Opening uris for writing. */
object UriStreamUtils {
    @JvmStatic
    fun openOutputStream(uri: Uri): OutputStream? = uri.openOutputStream()
}

/** The program that turns a texture's premultiplied pixels into a PNG's; it draws nothing here. */
class GlProgramPreparePNGData : ly.img.android.opengl.canvas.h() {
    /** The cached location of u_image; -1 until looked up. */
    @JvmField
    var H: Int = -1

    /** Draws the bound texture over the bound target; nothing is drawn here. */
    fun c() {}
}
