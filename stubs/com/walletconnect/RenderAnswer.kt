// Stands in for part of img.ly's editor SDK: the pooled-object interfaces of its utils, written from
// their callers (MultiRect, PooledTransformMatrix, PooledTouchEvent, TransformDiff, TransformedVector).
package com.walletconnect

/**
 * An object that goes back to its pool when it is recycled. Objects obtained for one piece of work
 * are linked into a chain through [setSuccessor], so that recycling the chain's head
 * ([ScreenRectPool]) recycles them all.
 */
interface RenderAnswer {
    /** Gives this object back to its pool. */
    fun recycle() {}

    /** Puts the object's values back to those of a fresh object. */
    fun reset() {}

    /** Links [next] after this object in a recycle chain. */
    fun setSuccessor(next: RenderAnswer?) {}

    /** The object linked after this one, or null. */
    fun getSuccessor(): RenderAnswer? = null
}

/** A pooled object that is told when its pool hands it out again. */
interface Poolable {
    fun onReleased() {}
}
