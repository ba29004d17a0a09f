// Stands in for part of img.ly's editor SDK: the debug trace of its pooled objects, written from its
// callers (a pooled object recycled twice, or recycled while it must stay alive).
package com.walletconnect

import android.util.Log

object StackTraceUtil {
    /**
     * Logs where it was called from, [depth] frames above the caller, at debug level, and returns
     * that frame (callers put it in their error messages).
     */
    @JvmStatic
    @JvmOverloads
    fun trace(depth: Int = 1): String {
        val frames = Throwable().stackTrace
        val frame = frames.getOrNull(depth + 1)?.toString() ?: "unknown"
        Log.d("StackTraceUtil", frame)
        return frame
    }
}
