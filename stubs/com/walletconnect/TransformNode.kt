// Stands in for part of img.ly's editor SDK: a transform that is brought up to date and released by
// its owner, written from its implementer (TransformedVector).
package com.walletconnect

interface TransformNode {
    /** Recomputes the derived values from the present ones. */
    fun update()

    /** Lets go of what the transform holds. */
    fun release()
}
