// Stands in for the img.ly editor's gesture helper that the text design layer calls as HelperUtils (com.walletconnect's HelperUtils is a file of other helpers, so this one lives in its own package).
package com.walletconnect.gestures

import com.walletconnect.TransformDiff

object HelperUtils {
    /**
     * How far a handle at ([handleX], [handleY]) was pulled away from the gesture's fixed centre:
     * the change of the distance between them (negative when pushed in).
     */
    @JvmStatic
    fun getTransformedWidth(diff: TransformDiff, handleX: Float, handleY: Float): Float = diff.distanceDiff
}
