/*
 * Iterates the slots of one group in a SlotTable, starting at the index after startIndex and
 * bounded by startIndex plus that group's size. An iterator is refused when the table's version no
 * longer matches expectedVersion.
 */
package com.walletconnect

import java.util.ConcurrentModificationException

internal class SlotTableIterable(
    val startIndex: Int,
    val expectedVersion: Int,
    val table: SlotTable
) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        if (table.version != expectedVersion) {
            throw ConcurrentModificationException()
        }
        val slotsStart = startIndex
        val initialIndex = slotsStart + 1
        val limit = slotsStart + GroupArrays.groupSize(table.groups, slotsStart)
        return SlotTableIterator(initialIndex, limit, table)
    }
}
