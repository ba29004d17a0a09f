// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ListChangeListener2
import com.walletconnect.ObservableList
import com.walletconnect.ParcelableCreator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The list that feeds the editor's item lists. It parcels as a plain list ([Parcel.writeList]) and
 * tells its callbacks ([addCallback]) of what is added, changed and removed.
 */
open class DataSourceArrayList<T> : ArrayList<T>, Parcelable, ObservableList {
    constructor() : super()

    /** [lockable] asks for a list its users guard with a lock of their own; the list itself is the same. */
    constructor(@Suppress("UNUSED_PARAMETER") lockable: Boolean) : super()

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : super() {
        parcel.readArrayList(DataSourceArrayList::class.java.classLoader)?.let { addAll(it as Collection<T>) }
    }

    constructor(c: Collection<T>) : super(c)

    constructor(initialCapacity: Int) : super(initialCapacity)

    private val callbacks = CopyOnWriteArrayList<ListChangeListener2>()

    override fun addCallback(callback: ListChangeListener2) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    override fun removeCallback(callback: ListChangeListener2) {
        callbacks.remove(callback)
    }

    /** Replaces the contents by [list]. */
    open fun set(list: List<T>) {
        super.clear()
        super.addAll(list)
        callbacks.forEach { it.listInvalid(this) }
    }

    override fun add(element: T): Boolean {
        val added = super.add(element)
        callbacks.forEach { it.listItemAdded(this, size - 1) }
        return added
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        callbacks.forEach { it.listItemAdded(this, index) }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val from = size
        val added = super.addAll(elements)
        if (added) callbacks.forEach { it.listItemsAdded(this, from, size) }
        return added
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val added = super.addAll(index, elements)
        if (added) callbacks.forEach { it.listItemsAdded(this, index, index + elements.size) }
        return added
    }

    override fun set(index: Int, element: T): T {
        val old = super.set(index, element)
        callbacks.forEach { it.listItemChanged(this, index) }
        return old
    }

    override fun removeAt(index: Int): T {
        callbacks.forEach { it.beforeListItemRemoved(this, index) }
        val old = super.removeAt(index)
        callbacks.forEach { it.listItemRemoved(this, index) }
        return old
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    override fun clear() {
        if (isEmpty()) return
        val count = size
        callbacks.forEach { it.beforeListItemsRemoved(this, 0, count) }
        super.clear()
        callbacks.forEach { it.listItemsRemoved(this, 0, count) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(this)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataSourceArrayList<*>> = ParcelableCreator(1) as Parcelable.Creator<DataSourceArrayList<*>>

        /**
         * Reads a list that [Parcel.writeList] wrote; null when null was written.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> createTypedDataSourceArrayList(parcel: Parcel, classLoader: ClassLoader?): DataSourceArrayList<T>? {
            val items = parcel.readArrayList(classLoader) ?: return null
            return DataSourceArrayList<T>().also { it.addAll(items as Collection<T>) }
        }
    }
}
