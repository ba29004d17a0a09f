/*
 * Exposes a MapBuilder's values as a live collection. Size, lookup, iteration, clear and single
 * removal go straight to the backing map, and add throws because a value alone has no key. The
 * file-level suppression gives access to MapBuilder's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValuesView<V>(private val backingMap: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backingMap.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backingMap.clear()
    }

    override fun iterator(): MutableIterator<V> = backingMap.valuesIterator()

    override fun remove(element: V): Boolean = backingMap.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        // The mutability check runs first, so a read-only map throws even when nothing would be
        // removed.
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun contains(element: V): Boolean = backingMap.containsValue(element)

    override fun isEmpty(): Boolean = backingMap.isEmpty()
}
