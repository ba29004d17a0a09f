/*
 * Keeps integer values for a sliding range of indices that starts at baseIndex and spans
 * slots.size entries. Each value is stored plus one, so an unset zero slot reads back as -1.
 * shiftBase grows or moves the window so that a requested index fits, never beyond 131072 slots,
 * and then trims pendingRemovals. findPreviousMatch scans back through getValueAt for an index
 * whose value equals a given mode or is -1 or -2.
 */
package com.walletconnect

public class SlidingIntWindow {
    public var baseIndex: Int = 0

    public var slots: IntArray = IntArray(16)

    public val pendingRemovals: RingDeque<WindowItem> = RingDeque<WindowItem>()

    public fun matchesIndex(index: Int, disposalMode: Int): Boolean {
        val value = getValueAt(index)
        return value == disposalMode || value == -1 || value == -2
    }

    public fun ensureCapacity(desiredCapacity: Int, shiftLeft: Int) {
        if (desiredCapacity > 131072) {
            throw IllegalArgumentException("Requested item capacity $desiredCapacity is larger than max supported: 131072!")
        }
        var currentCapacity = slots.size
        if (currentCapacity < desiredCapacity) {
            var newCapacity = currentCapacity
            while (newCapacity < desiredCapacity) {
                // Capacity doubles until it suffices: 16 slots asked for 40 grow to 32, then 64;
                // the old contents are copied in starting at offset shiftLeft.
                newCapacity *= 2
            }
            val resized = IntArray(newCapacity)
            slots.copyInto(resized, shiftLeft)
            slots = resized
        }
    }

    public fun shiftBase(index: Int) {
        val previousBase = baseIndex
        val shiftLeft = index - previousBase
        if (shiftLeft in 0 until 131072) {
            ensureCapacity(shiftLeft + 1, 0)
        } else {
            // Otherwise the base recentres half a window below the index: base 100 with 16 slots
            // and index 90 gives base 82, and the array grows to 64 with the old contents moved up
            // 18.
            val newBaseIndex = index - (slots.size / 2)
            baseIndex = maxOf(newBaseIndex, 0)
            val shiftRight = baseIndex - previousBase
            if (shiftRight < 0) {
                val moveCount = -shiftRight
                if (moveCount + slots.size < 131072) {
                    ensureCapacity(slots.size + moveCount + 1, moveCount)
                } else {
                    if (moveCount < slots.size) {
                        slots.copyInto(slots, moveCount, 0, slots.size - moveCount)
                    }
                    slots.fill(0, 0, minOf(slots.size, moveCount))
                }
            } else {
                if (shiftRight < slots.size) {
                    slots.copyInto(slots, 0, shiftRight, slots.size)
                }
                slots.fill(0, maxOf(0, slots.size - shiftRight), slots.size)
            }
        }

        // Trim queued entries that fall outside the current window.
        while (pendingRemovals.isNotEmpty() && pendingRemovals.first().index < baseIndex) {
            pendingRemovals.removeFirst()
        }
        while (pendingRemovals.isNotEmpty() && pendingRemovals.last().index >= baseIndex + slots.size) {
            pendingRemovals.removeLast()
        }
    }

    public fun findPreviousMatch(startIndex: Int, disposalMode: Int): Int {
        var restorePoint = startIndex - 1
        while (restorePoint >= 0 && !matchesIndex(restorePoint, disposalMode)) {
            restorePoint--
        }
        return restorePoint
    }

    public fun getValueAt(index: Int): Int =
            if (index >= baseIndex && index < baseIndex + slots.size) slots[index - baseIndex] - 1
            else -1
}
