/*
 * List item for an action bar tab, identified only by its title: equality, hash and parcel content
 * all use the title alone, and every item uses the tab layout and is always selectable.
 */
package ly.img.android.pesdk.ui.widgets

import android.os.Parcel

import com.walletconnect.TitleDataSourceCreator

import io.vallazo.R

import ly.img.android.pesdk.ui.panels.item.AbstractItem

class TitleDataSource(name: String) : AbstractItem(name, null) {

    override fun getLayoutResId() = R.layout.imgly_widget_actionbar_tab

    override fun equals(other: Any?) = title == (other as? TitleDataSource)?.title

    override fun hashCode() = title?.hashCode() ?: 0

    override fun isSelectable() = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the title is written, so the parcel holds a single string.
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = TitleDataSourceCreator()
    }
}
