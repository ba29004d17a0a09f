/*
 * Presents a ShortArray as a read-only collection of UnsignedShort, matching elements by their
 * value field and iterating through CollectionIterator.
 */
package com.walletconnect

/**
 * A [Collection] that is backed by a [ShortArray].
 */
class UShortArrayCollection(val storage: ShortArray): Collection<UnsignedShort> {
    override fun contains(element: UnsignedShort): Boolean =
        storage.contains(element.value)

    /**
     * The cast lets elements of other types be checked: any element that is not an UnsignedShort
     * makes the result false, and an empty collection gives true.
     */
    override fun containsAll(elements: Collection<UnsignedShort>): Boolean =
        (elements as Collection<*>).all { it is UnsignedShort && storage.contains(it.value) }

    // the backing arrays are compared by reference
    override operator fun equals(other: Any?) =
        other is UShortArrayCollection && storage == other.storage

    override val size: Int
        get() = storage.size

    override fun hashCode() = storage.contentHashCode()

    override fun isEmpty(): Boolean = this.storage.size == 0

    override fun iterator(): Iterator<UnsignedShort> = CollectionIterator(storage)

    override fun toString() =
        "UShortArray(storage=${storage.contentToString()})"

}
