package com.walletconnect

/**
 * Wraps an insertion-ordered set behind the read-only Collection interface, but also exposes add,
 * remove and bulk edits as extra methods. Duplicates are therefore dropped, and iteration follows
 * first insertion.
 */
class ReadOnlyCollection : kotlin.collections.Collection<Any?> {
    @JvmField
    val set: kotlin.collections.MutableSet<Any?> = kotlin.collections.LinkedHashSet()

    fun add(element: Any?): kotlin.Boolean {
        // Returns false when the element, null included, is already present, and the existing
        // order stays unchanged.
        return set.add(element)
    }

    fun clear() {
        set.clear()
    }

    override fun contains(element: Any?): kotlin.Boolean {
        return set.contains(element)
    }

    override fun containsAll(elements: kotlin.collections.Collection<Any?>): kotlin.Boolean {
        return set.containsAll(elements)
    }

    override val size: kotlin.Int
        get() = set.size

    override fun isEmpty(): kotlin.Boolean {
        return set.isEmpty()
    }

    override fun iterator(): kotlin.collections.Iterator<Any?> {
        return set.iterator()
    }

    fun remove(element: Any?): kotlin.Boolean {
        return set.remove(element)
    }

    fun removeAll(slotIds: kotlin.collections.Collection<Any?>): kotlin.Boolean {
        // Returns true only if at least one element was actually removed.
        return set.removeAll(slotIds)
    }

    fun retainAll(slotIds: kotlin.collections.Collection<Any?>): kotlin.Boolean {
        return set.retainAll(slotIds)
    }
}
