/*
 * Copies a collection into an array by iterating it, without relying on the reported size: if the
 * collection yields more elements than size, the array grows, and if fewer, the result is trimmed,
 * so the array holds exactly the elements seen. The first form returns a newly built Object array,
 * or the shared empty array for an empty collection. The second follows the toArray(T[])
 * convention, filling the caller's array when it is large enough.
 */
package com.walletconnect

object CollectionArrays {
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        var array = EMPTY_ARRAY
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                array = arrayOfNulls<Any>(size)
                var index = 0
                while (true) {
                    val count = index + 1
                    array[index] = iterator.next()
                    when (count) {
                        array.size -> {
                            if (!iterator.hasNext()) {
                                return array
                            }
                            // Grow by half, capped just below Int.MAX_VALUE
                            var newSize = (count * 3 + 1) ushr 1
                            // A newSize at or below count means the growth wrapped past the int
                            // range; the cap 2147483645 is used instead, and if count already
                            // reaches it OutOfMemoryError is thrown. Normal case: count 10 gives
                            // 31 ushr 1 = 15.
                            if (newSize <= count) {
                                newSize = 2147483645
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            array = array.copyOf(newSize)
                        }

                        else ->
                            if (!iterator.hasNext()) {
                                // Fewer elements than the reported size: trim to the count
                                // actually read.
                                val copyOfUninitializedElements = array.copyOf(count)
                                return copyOfUninitializedElements
                            }
                    }
                    index = count
                }
            }
        }
        return array
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        var index = 0
        // Per the toArray(T[]) convention, a null is written just past the last element when the
        // caller's array is used; with no elements that is slot 0.
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        // The caller's array is reused only if it can hold the reported size; otherwise a new
        // array with the same component type is created reflectively, so the result keeps the
        // caller's element type.
        var componentType = if (size <= array.size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array.javaClass.getComponentType(), size) as Array<Any?>
        }
        while (true) {
            val count = index + 1
            componentType[index] = iterator.next()
            when (count) {
                componentType.size -> {
                    if (!iterator.hasNext()) {
                        return componentType
                    }
                    // Grow by half, capped just below Int.MAX_VALUE
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        newSize = 2147483645
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    componentType =
                        componentType.copyOf(newSize) as Array<Any?>
                }

                else -> {
                    if (!iterator.hasNext()) {
                        // When the caller's array was filled short of its length, the slot after
                        // the last element is set to null and that same array is returned, e.g. 3
                        // elements in a length-5 array set index 3 to null.
                        if (componentType === array) {
                            array[count] = null
                            return array
                        }
                        val copyOfUninitializedElements =
                            componentType.copyOf(count) as Array<Any?>
                        return copyOfUninitializedElements
                    }
                }
            }
            index = count
        }
    }
}
