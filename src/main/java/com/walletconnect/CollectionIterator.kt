/*
 * Iterates over one of several kinds of source, chosen by the kind code: an IndexedValues, an
 * IdentityArraySet, a ViewGroup's children, primitive arrays, an AbstractImmutableList or an
 * object array. Primitive elements come back wrapped in UnsignedByte, UnsignedInt, UnsignedLong or
 * UnsignedShort. hasNext and next both switch on kind and share the index cursor. Only the
 * view-group kind supports remove.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.compose.runtime.collection.IdentityArraySet
import java.util.NoSuchElementException

// kind selects which type of source is being iterated.
open class CollectionIterator(val source: Any?, val kind: Int) : MutableIterator<Any?>, MarkerInterface9 {

    /**
     * Position of the next element; each successful next advances it by one, and remove on a view
     * group steps it back.
     */
    var index: Int = 0

    /**
     * The secondary constructors fix the kind per array type: 3 byte, 4 int, 5 long, 6 short, 8
     * object; kinds 0, 1, 2 and 7 need the primary constructor.
     */
    constructor(array: ByteArray) : this(array, 3)

    constructor(array: IntArray) : this(array, 4)

    constructor(array: LongArray) : this(array, 5)

    constructor(array: ShortArray) : this(array, 6)

    constructor(array: Array<Any?>) : this(array, 8)

    final override fun hasNext(): Boolean {
        // Any kind outside 0..7 treats source as an object array; a source that doesn't match its
        // kind fails the cast with ClassCastException.
        return when (kind) {
            0 -> index < (source as IndexedValues).size()
            1 -> index < (source as IdentityArraySet<*>).size
            2 -> index < (source as ViewGroup).childCount
            3 -> index < (source as ByteArray).size
            4 -> index < (source as IntArray).size
            5 -> index < (source as LongArray).size
            6 -> index < (source as ShortArray).size
            7 -> index < (source as AbstractImmutableList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    final override fun next(): Any? {
        when (kind) {
            // Kinds 0 to 2 do no bounds check of their own; past the end they rely on the source
            // to fail.
            0 -> return (source as IndexedValues).valueAt(index++)
            1 -> {
                // A null slot throws NullPointerException rather than being returned.
                val value = (source as IdentityArraySet<*>).values[index++]
                return value
                    ?: throw NullPointerException("null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet")
            }
            2 -> {
                // getChildAt gives null for an index past the last child, which is turned into
                // IndexOutOfBoundsException.
                return (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
            }
            3 -> {
                // Primitive kinds check bounds before advancing, so a failed call leaves index
                // unchanged; e.g. with 2 bytes and index 2 it throws NoSuchElementException("2").
                val current = index
                val bytes = source as ByteArray
                if (current >= bytes.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = current + 1
                return UnsignedByte(bytes[current])
            }
            4 -> {
                val current = index
                val ints = source as IntArray
                if (current >= ints.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = current + 1
                return UnsignedInt(ints[current])
            }
            5 -> {
                val current = index
                val longs = source as LongArray
                if (current >= longs.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = current + 1
                return UnsignedLong(longs[current])
            }
            6 -> {
                val current = index
                val shorts = source as ShortArray
                if (current >= shorts.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = current + 1
                return UnsignedShort(shorts[current])
            }
            7 -> {
                // The list kind reuses hasNext as its bounds check.
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                return (source as AbstractImmutableList<*>).get(index++)
            }
            else -> {
                try {
                    // index++ runs before the access, so an out-of-range read has already moved
                    // index one too far; e.g. size 3, index 3 becomes 4, throws, and the catch
                    // puts it back to 3.
                    return (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    final override fun remove() {
        when (kind) {
            // Removes the child last returned and moves index back onto its slot, so the next call
            // returns the child that shifted into it; e.g. after next returned child 0 (index 1),
            // removal leaves index 0.
            2 -> (source as ViewGroup).removeViewAt(--index)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
