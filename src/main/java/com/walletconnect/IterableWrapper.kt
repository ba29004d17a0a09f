/*
 * Gives one Iterable over an array, an iterator factory or a Sequence. iterator() casts source by
 * mode on every call, so source must match the mode given with it. The factory constructor fixes
 * mode 1, and the factory runs anew for each iterator() call, with its result wrapped in
 * DropTakeIterator.
 */
package com.walletconnect

class IterableWrapper<out T> : Iterable<T> {
    // 0: an array, 1: an iterator factory, otherwise a sequence
    @JvmField
    val mode: Int

    @JvmField
    val source: Any?

    constructor(source: Any?, mode: Int) {
        this.mode = mode
        this.source = source
    }

    constructor(iteratorFactory: () -> Iterator<*>) {
        mode = 1
        source = iteratorFactory
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> {
        return when (mode) {
            0 -> AnnotationUtils.arrayIterator(source as Array<T>) as Iterator<T>
            1 -> DropTakeIterator((source as () -> Iterator<*>).invoke()) as Iterator<T>
            else -> (source as Sequence<T>).iterator()
        }
    }
}
