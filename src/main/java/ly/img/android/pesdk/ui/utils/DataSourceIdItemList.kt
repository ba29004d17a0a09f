package ly.img.android.pesdk.ui.utils

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.MultiIdItem
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * A DataSourceArrayList of AbstractIdItems that additionally keeps its items indexed by their ids.
 *
 * @see DataSourceArrayList
 */
open class DataSourceIdItemList<TYPE : AbstractIdItem?> : DataSourceArrayList<TYPE> {
    /**
     * Maps each id to its item, and the first item added under an id keeps it. Keys and values may
     * be null.
     */
    private val hashMap = HashMap<String?, TYPE?>()

    override operator fun contains(element: TYPE?): Boolean = super.contains(element)
    override fun indexOf(element: TYPE?): Int = super.indexOf(element)
    override fun lastIndexOf(element: TYPE?): Int = super.lastIndexOf(element)
    override fun remove(element: TYPE?): Boolean {
        // The id entries owned by the element are dropped after the list removal. A null element
        // throws here.
        val removed = super.remove(element!!)
        if (removed) removeIdOf(element)
        return removed
    }

    override fun set(list: List<TYPE>) {
        super.set(list)
        // The index is rebuilt from scratch after the list is replaced, so ids of the previous
        // contents do not survive.
        hashMap.clear()
        for (element in this) {
            putIdOf(element)
        }
    }

    @Suppress("unused")
    constructor() : super()

    @Suppress("unused")
    constructor(c: Collection<TYPE>) : super(c)

    override fun add(element: TYPE?): Boolean {
        putIdOf(element)
        return super.add(element)
    }

    override fun addAll(elements: Collection<TYPE?>): Boolean {
        // Ids are indexed after insertion. An id that is already present keeps pointing at its
        // earlier item.
        val addAll = super.addAll(elements)
        for (element in elements) {
            putIdOf(element)
        }
        return addAll
    }

    override fun addAll(index: Int, elements: Collection<TYPE?>): Boolean {
        val addAll = super.addAll(index, elements)
        for (element in elements) {
            putIdOf(element)
        }
        return addAll
    }

    @Suppress("unused")
    constructor(initialCapacity: Int) : super(initialCapacity)

    override fun add(index: Int, element: TYPE?) {
        putIdOf(element)
        return super.add(index, element)
    }

    override fun set(index: Int, element: TYPE?): TYPE? {
        val old = super.set(index, element)
        // The replaced item's id is released before the new item is indexed, so the new item can
        // take over that same id.
        removeIdOf(old)

        putIdOf(element)
        return old
    }

    /**
     * Runs after [element] has left the list. An id is released when it maps to [element] or to an
     * item the list no longer holds; an item still in the list under that id then takes it over.
     */
    private fun removeIdOf(element: TYPE?) {
        val ids = if (element is MultiIdItem) element.idIndexMap.keys else setOf(element?.id)
        val released = ids.filter { id -> hashMap[id].let { it === element || none { item -> item === it } } }
        if (released.isNotEmpty()) {
            released.forEach { hashMap.remove(it) }
            forEach { putIdOf(it) }
        }
    }

    private fun putIdOf(element: TYPE?) {
        // A MultiIdItem is indexed under every key of its idIndexMap. Any other item is indexed
        // under m(). Existing entries are never overwritten.
        if (element is MultiIdItem) {
            val idList = element.idIndexMap.keys
            idList.forEach {
                if (!hashMap.containsKey(it))
                    hashMap[it] = element
            }
        } else {
            if (!hashMap.containsKey(element?.id))
                hashMap[element?.id] = element
        }
    }

    override fun clear() {
        hashMap.clear()
        super.clear()
    }

    /**
     * A direct lookup comes first. With deepSearch, a miss scans FolderItem children in list order
     * and returns the first hit. Nested lists are searched without deepSearch, so the scan goes
     * only one level down.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun findById(id: String?, deepSearch: Boolean = false): TYPE? {
        val item = hashMap[id]

        if (item == null && deepSearch) {
            forEach {
                if (it is FolderItem<*>) {
                    val searchItemsList = it.items
                    val value = searchItemsList.findById(id)
                    if (value != null) {
                        return value as TYPE
                    }
                }
            }
        }
        return item
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeAll(elements: Collection<TYPE>): Boolean {
        val removeAll = super.removeAll(elements)
        // Null entries are skipped.
        for (item in elements) {
            if (item != null) {
                removeIdOf(item)
            }
        }
        return removeAll
    }

    override fun removeAt(index: Int): TYPE? {
        val old = super.removeAt(index)
        removeIdOf(old)
        return old
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        // The items are taken while still reachable and their ids released after the removal. For
        // example, (2, 5) releases the ids of the items at 2, 3 and 4. An empty or reversed range
        // releases none.
        val removed = if (fromIndex < toIndex) subList(fromIndex, toIndex).toList() else emptyList()
        super.removeRange(fromIndex, toIndex)
        removed.forEach { removeIdOf(it) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The index follows the list data: a count, then for each entry its key, its value's
        // class, and the value. A null value writes a null class and nothing else. The parcel
        // constructor must read in this same order.
        val elements = hashMap.entries
        dest.writeInt(elements.size)
        for ((key, value) in elements) {
            dest.writeString(key)
            if (value != null) {
                dest.writeSerializable(value.javaClass)
                dest.writeValue(value)
            } else {
                dest.writeSerializable(null)
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : super(parcel) {
        var i = parcel.readInt()
        if (i > 0) {
            var s: String?
            var clazz: Class<*>?
            do {
                s = parcel.readString()
                // A null class means no value follows, so the key is left out of the map.
                clazz = parcel.readSerializable() as Class<*>?
                if (clazz != null) {
                    hashMap[s] = parcel.readValue(clazz.classLoader) as TYPE
                }

            } while (--i > 0)

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataSourceIdItemList<*>> = object : Parcelable.Creator<DataSourceIdItemList<*>> {
            // The recreated list is typed with AbstractIdItem.
            override fun createFromParcel(source: Parcel): DataSourceIdItemList<*> = DataSourceIdItemList<AbstractIdItem>(source)

            override fun newArray(size: Int): Array<DataSourceIdItemList<*>?> = arrayOfNulls(size)
        }

        /**
         * Recreate typed DataSourceIdItemList from Parcelable
         *
         * @param parcel        Parcelable object
         * @param c             Requires the creator of the list
         * @param <T>           Type of the list item
         * @return A DataSourceIdItemList with given type, or null if the stored size is negative
         */
        @JvmStatic
        fun <T : AbstractIdItem> createTypedDataSourceIdItemList(parcel: Parcel, c: Parcelable.Creator<T>): DataSourceIdItemList<T>? {

            // The expected layout is a size, then for each item an int flag that is 0 for null,
            // followed by the item when the flag is nonzero. For example, 2,1,<item>,0 gives
            // [item, null].
            val size = parcel.readInt()
            if (size >= 0) {
                val result = DataSourceIdItemList<T>(size)

                // This runs exactly size times. Items go through add, so the id index is filled as
                // they are read.
                for (i in size.downTo(1)) {
                    if (parcel.readInt() != 0) {
                        result.add(c.createFromParcel(parcel))
                    } else {
                        result.add(null)
                    }
                }
                return result
            }
            return null
        }

        /**
         * Recreate typed DataSourceIdItemList from Parcelable
         * this will throw an exception if the stored size is negative!
         *
         * @param parcel        Parcelable object
         * @param classLoader   ClassLoader for reading
         * @param <T>           Type of the list item
         * @return A DataSourceIdItemList with given type
         */
        @JvmStatic
        fun <T : AbstractIdItem> createTypedDataSourceIdItemList(parcel: Parcel, classLoader: ClassLoader?): DataSourceIdItemList<T> {

            val size = parcel.readInt()
            if (size >= 0) {
                val result = DataSourceIdItemList<T>(size)

                for (i in size.downTo(1)) {
                    // Each item is read with readValue using the given classLoader. There are no
                    // null flags in this layout.
                    result.add(parcel.readValue(classLoader) as T)
                }
                return result
            }
            throw RuntimeException("Is required to be not null")
        }
    }
}
