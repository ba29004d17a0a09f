/*
 * Holds positional definition values and hands them out by requested type through a cursor kept
 * between calls. The cursor makes results depend on the order of calls.
 */
package com.walletconnect

open class DefinitionParameters(val values: List<Any?>) {

    var currentIndex: Int? = null

    /**
     * Each call moves the cursor forward one slot, stopping at the last index, and returns the
     * value there only if it matches kClass. On a miss it returns null and steps the cursor back,
     * to null from 0. For example, with [a, b], asking for a's type returns a at 0. Asking next
     * for a type b lacks moves to 1, misses, and returns to 0. An empty list returns null without
     * moving the cursor.
     */
    open fun getByClass(kClass: ClassToken): Any? {
        val values = values
        if (values.isEmpty()) return null

        val index = currentIndex
        val nextIndex = when {
            index == null -> 0
            index < ListBounds.lastIndex(values) -> index + 1
            else -> ListBounds.lastIndex(values)
        }
        currentIndex = nextIndex

        var item = values[nextIndex]
        if (item == null || !kClass.isInstance(item)) {
            item = null
        }
        if (item == null) {
            val prevIndex = currentIndex
            currentIndex = when {
                prevIndex == null -> null
                prevIndex == 0 -> null
                prevIndex > 0 -> prevIndex - 1
                else -> 0
            }
        }

        return item
    }

    final override fun toString(): String {
        return "DefinitionParameters" + kotlin.collections.e.m0(values)
    }
}
