// Stands in for part of img.ly's editor SDK, written from its caller EditorStateDispatcher2 (cases 4 and 5): an object that follows the editor's transformation.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.EditorShowState

interface TransformationObserver {
    /** The world transformation of [showState] changed. */
    fun updateTransformation(showState: EditorShowState)
}
