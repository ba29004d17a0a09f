package com.walletconnect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import com.google.android.material.snackbar.Snackbar
import io.vallazo.base.utils.MediaType
import java.net.URLConnection

object FileUtils {
    /** Takes any snackbar shown in the window of [view] off the screen; [context] is the screen that shows it. */
    @Suppress("UNUSED_PARAMETER")
    fun dismissSnackbar(context: Context, view: View) {
        val root = view.rootView as? ViewGroup ?: return
        removeSnackbars(root)
    }

    private fun removeSnackbars(group: ViewGroup) {
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child is Snackbar.SnackbarLayout) group.removeView(child)
            else if (child is ViewGroup) removeSnackbars(child)
        }
    }

    /**
     * The media type of [path]: a content URI by the type its provider reports, a file path by its
     * extension. rawPath tells whether [path] is a plain file path.
     */
    internal fun getMediaData(context: Context, path: String?): MediaData {
        val uri = Uri.parse(path ?: "")
        val rawPath = uri.scheme != "content"
        val mimeType = if (rawPath) {
            URLConnection.guessContentTypeFromName(uri.path?.lowercase())
        } else context.contentResolver.getType(uri)
        val type = when {
            mimeType == null -> MediaType.UNKNOWN
            mimeType.startsWith("image/") -> MediaType.IMAGE
            mimeType.startsWith("video/") -> MediaType.VIDEO
            else -> MediaType.UNKNOWN
        }
        return MediaData(type, rawPath)
    }

    /** getMediaData under the short name its first-commit callers use. */
    @JvmStatic
    internal fun j(context: Context, path: String?): MediaData = getMediaData(context, path)
}
