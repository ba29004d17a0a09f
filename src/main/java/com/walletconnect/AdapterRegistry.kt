/*
 * Keeps one fixed list of untyped items and reads it in different roles: ClassAndProvider entries
 * in findProvider, AdapterPair entries in getTargetClasses, ProtoBuf.Type entries in getType, and
 * AdapterEntry entries in createProvider and isSingleListBased. Each of these methods casts items
 * to the type it expects, so the constructor used decides which calls work, and other kinds fail
 * with ClassCastException. The int-only constructor starts from an empty list, and the type-table
 * constructor rebuilds every type from the firstNullable index onward. findProvider and
 * getTargetClasses are synchronized on the registry.
 */
package com.walletconnect

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class AdapterRegistry : AdapterSource {

    val items: List<Any?>

    constructor(kind: Int) {
        // Kinds 2 and 3 give a plain ArrayList and any other value gives a CopyOnWriteArrayList;
        // both start empty.
        items = when (kind) {
            2, 3 -> ArrayList<Any?>()
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(list: List<Any?>, kind: Int) {
        // kind is ignored here and the given list is stored by reference.
        items = list
    }

    constructor(table: ProtoBuf.TypeTable) {
        val originalTypes = table.getTypeList()
        val types =
            if (table.hasFirstNullable()) {
                val firstNullable = table.getFirstNullable()
                // With five types and firstNullable 3, indices 3 and 4 are rebuilt and indices 0
                // to 2 are kept unchanged.
                originalTypes.mapIndexed { index, type ->
                    if (index >= firstNullable) {
                        // mark the type as nullable
                        val builder = type.toBuilder()
                        builder.d = builder.d or 2
                        builder.k = true
                        val nullableType = builder.c()
                        if (!nullableType.isInitialized) {
                            throw UninitializedMessageException(nullableType)
                        }
                        nullableType
                    } else type
                }



            } else {

                originalTypes
            }


        items = types
    }

    @Synchronized
    fun findProvider(viewType: Class<*>): MessageFactory? {
        // Scans in list order and returns the first provider whose type equals viewType or is a
        // supertype of it, so earlier entries win; returns null when none match.
        for (i in items.indices) {
            val p: ClassAndProvider = items[i] as ClassAndProvider
            if (p.type.isAssignableFrom(viewType)) {
                return p.provider
            }
        }
        return null
    }

    fun getType(i: Int): ProtoBuf.Type {
        return items.get(i) as ProtoBuf.Type
    }

    companion object {

        /**
         * Fails if [list] has any element.
         */
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {

                // The first element is passed to CommonUtils2.checkIsNull before the
                // NullPointerException is thrown; an empty list returns with no effect.
                CommonUtils2.checkIsNull(iterator.next())
                throw NullPointerException()

            }

        }
    }

    /**
     * Returns `dstClass` itself if it is assignable from `srcClass`, else every registered target class
     * assignable to `dstClass` whose source class is assignable from `srcClass`.
     */
    @Synchronized
    fun getTargetClasses(srcClass: Class<*>?, dstClass: Class<*>): ArrayList<Class<*>> {
        val dstClasses = ArrayList<Class<*>>()
        // A null srcClass makes isAssignableFrom throw NullPointerException. Example: String into
        // CharSequence returns just [CharSequence] without scanning the list.
        if (dstClass.isAssignableFrom(srcClass)) {
            dstClasses.add(dstClass)
            return dstClasses
        }
        for (adapterPairs in items as List<AdapterPair>) {
            if (adapterPairs.sourceClass.isAssignableFrom(srcClass) && dstClass.isAssignableFrom(adapterPairs.targetClass) &&
                !dstClasses.contains(adapterPairs.targetClass)
            ) {
                dstClasses.add(adapterPairs.targetClass)
            }
        }
        return dstClasses
    }

    override fun createProvider(): AdapterProvider {
        // Only the first entry decides the provider kind; an empty list throws
        // IndexOutOfBoundsException here.
        return if ((items[0] as AdapterEntry).isListBased()) {
            ListAdapter2(items, 1)
        } else SingleAdapter(items)
    }

    override fun entries(): List<Any?> {
        return items
    }

    override fun isSingleListBased(): Boolean {

        // The size check runs first, so an empty list yields false instead of throwing.
        return items.size == 1 && (items[0] as AdapterEntry).isListBased()
    }
}
