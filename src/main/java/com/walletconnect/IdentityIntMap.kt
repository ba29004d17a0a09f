package com.walletconnect

/**
 * Maps keys by identity to int values. Keys are kept sorted by their identity hash code so that
 * they can be found by binary search.
 */
class IdentityIntMap {
    var keys: Array<Any?> = arrayOfNulls(4)

    var values: IntArray = IntArray(4)

    var size: Int = 0

    /**
     * Returns the previous value for an existing key, else -1, so a stored -1 looks the same as an
     * absent key.
     */
    fun put(value: Int, key: Any): Int {
        val values = values
        val size = size
        if (size > 0) {
            val index = binarySearch(key)
            if (index >= 0) {
                val previous = values[index]
                values[index] = value
                return previous
            }
        }
        // A miss returns -(insertion point + 1): -3 means insert at index 2.
        val index = -(binarySearch(key) + 1)
        val keys = keys
        // Capacity doubles, 4 to 8 to 16. Elements from index onward are copied one slot right,
        // leaving the gap.
        if (size == keys.size) {
            // Full: grow both arrays to twice the size, leaving a gap at the insertion point.
            val newKeys = arrayOfNulls<Any?>(keys.size * 2)
            val newValues = IntArray(keys.size * 2)
            keys.copyInto(newKeys, index + 1, index, size)
            values.copyInto(newValues, index + 1, index, size)
            keys.copyInto(newKeys, endIndex = index)
            values.copyInto(newValues, endIndex = index)
            this.keys = newKeys
            this.values = newValues
        } else {
            // copyInto within one array handles the overlap, shifting the tail right by one.
            keys.copyInto(keys, index + 1, index, size)
            values.copyInto(values, index + 1, index, size)
        }
        this.keys[index] = key
        this.values[index] = value
        this.size++
        return -1
    }

    fun binarySearch(element: Any?): Int {
        var low = 0
        var high = size - 1
        val id = System.identityHashCode(element)
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows Int.
            val middle = (low + high).ushr(1)
            val key = keys[middle]
            val midOfId = System.identityHashCode(key)
            if (midOfId < id) {
                low = middle + 1
            } else if (midOfId > id) {
                high = middle - 1
            } else if (key === element) {
                return middle
            } else {
                // Identities are the same but the elements do not match, search either direction.
                val keys = keys
                val size = size
                for (i in middle - 1 downTo 0) {
                    val check = keys[i]
                    if (check === element) return i
                    // Stops at the first key with another hash, which marks the start of the run.
                    if (System.identityHashCode(check) != id) break
                }
                for (i in middle + 1 until size) {
                    val check = keys[i]
                    if (check === element) return i
                    // Not in the run, so insert right after it. A run ending at index 5 gives -(6
                    // + 1) = -7.
                    if (System.identityHashCode(check) != id) return -(i + 1)
                }
                // The run of equal hash codes reaches the end of the array.
                return -(size + 1)
            }
        }
        return -(low + 1)
    }
}
