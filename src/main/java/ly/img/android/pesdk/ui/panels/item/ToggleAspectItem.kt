/*
 * A crop aspect entry that holds several aspect items and stands in for the one at currentIndex,
 * taking its id, title, label and asset from that item. idIndexMap maps each item's id to its
 * position, so a caller can move currentIndex to a given aspect. Parcels carry the base fields and
 * then the item list. currentIndex is not written, so a restored item starts at index 0.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import androidx.annotation.LayoutRes
import com.walletconnect.AspectSource
import com.walletconnect.ToggleAspectItemCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

open class ToggleAspectItem : CropAspectItem, AspectSource {

    /**
     * The map is built on first use and then kept, so it reflects the items present at that
     * moment. With items "a" and "b" it holds a to 0 and b to 1, and a repeated id keeps the later
     * index.
     */
    override val idIndexMap: Map<String, Int> by lazy {
        val map = HashMap<String, Int>(items.size)
        items.forEachIndexed { index, item ->
            map[item.getId()] = index
        }
        map
    }

    @JvmField
    var currentIndex = 0
    @JvmField
    val items: List<CropAspectItem>

    /** The index of each item's id, lazily built (reads as idIndexMap). */
    val k: Lazy<Map<String, Int>> get() = lazyOf(idIndexMap)

    /** The shown item's index (reads as currentIndex). */
    var q: Int
        get() = currentIndex
        set(v) {
            currentIndex = v
        }

    /**
     * The base is built with the first item's id, so an empty argument list throws; the items are
     * copied into a new list.
     */
    constructor(vararg items: CropAspectItem) : super(items[0].getId()) {
        this.items = MutableList(items.size) {
            items[it]
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        val classLoader = CropAspectItem::class.java.classLoader
        @Suppress("UNCHECKED_CAST")
        items = DataSourceArrayList.createTypedDataSourceArrayList<CropAspectItem>(parcel, classLoader)!!
    }

    @LayoutRes
    final override fun getLayoutResId() = R.layout.imgly_list_item_crop_toggle

    final override fun getTitle(): String? = items[currentIndex].title

    final override fun getItemClass() = CropViewHolder::class.java

    final override fun describeContents() = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(items)
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ToggleAspectItem

        if (items != other.items) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    final override fun isSelectable(): Boolean = true

    final override fun loadAsset(map: ConfigMap<*>?): AbstractAsset? {
        return items[currentIndex].loadAsset(map)
    }

    final override fun getId(): String {
        return items[currentIndex].getId()
    }

    final override fun getLabel(cropAspectMap: ConfigMap<*>): String? {
        // When the current item has no title, one is made from its asset's aspect; for example,
        // width 16 and height 9 give "16 : 9". If no asset loads, the title stays null.
        if (getTitle() == null) {
            (loadAsset(cropAspectMap) as CropAspectAsset?)?.also {
                title = "${it.aspectWidth} : ${it.aspectHeight}"
            }
        }
        return title
    }

    companion object {
        @JvmField
        val CREATOR = ToggleAspectItemCreator()
    }
}
