// Stands in for part of img.ly's editor SDK: the object pool of its utils, written from its callers
// (MultiRect, RectPool, ScreenRectPool).
package com.walletconnect

/**
 * A pool of at most [maxSize] idle objects; [factory] makes a new one when none is idle.
 */
open class ObjectRecycler<T : Any>(private val maxSize: Int, private val factory: () -> T) {

    private val idle = ArrayDeque<T>()

    /** An idle object, reset to fresh values, or a new one. */
    @Synchronized
    fun obtain(): T = idle.removeLastOrNull()?.also {
        (it as? RenderAnswer)?.reset()
        (it as? Poolable)?.onReleased()
    } ?: factory()

    /** An object linked into [scope]'s chain, so that recycling [scope] recycles it too. */
    fun obtain(scope: ScreenRectPool): T = obtain().also {
        if (it is RenderAnswer) {
            scope.tail.setSuccessor(it)
            scope.tail = it
        }
    }

    /** obtainOwned(scope) reads as obtain(scope): an object that [scope] owns and frees with it. */
    fun obtainOwned(scope: ScreenRectPool): T = obtain(scope)

    /** Takes [obj] back; beyond [maxSize] idle objects it is dropped. */
    @Synchronized
    fun recycle(obj: T) {
        if (idle.size < maxSize) idle.addLast(obj)
    }
}
