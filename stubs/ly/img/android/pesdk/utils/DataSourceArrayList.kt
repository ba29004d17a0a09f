// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ParcelableCreator

/**
 * The list that feeds the editor's item lists. It parcels as a plain list ([Parcel.writeList]).
 */
open class DataSourceArrayList<T> : ArrayList<T>, Parcelable {
    constructor() : super()

    /** [lockable] asks for a list its users guard with a lock of their own; the list itself is the same. */
    constructor(@Suppress("UNUSED_PARAMETER") lockable: Boolean) : super()

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : super() {
        parcel.readArrayList(DataSourceArrayList::class.java.classLoader)?.let { addAll(it as Collection<T>) }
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
