// Stands in for part of img.ly's editor SDK, written from its callers (DataSourceAdapter, ListChangeDelegate, ViewTaskRunnable, SpriteDurationToolPanel): the data source adapter's view of its list, where the items of an expanded folder follow their folder.
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.panels.item.FolderItem

class ListAdapterState(@JvmField val adapter: Any) {
    /** Guards [list] while the adapter swaps it. */
    @JvmField
    val lock = ReentrantLock()

    /** Set when the adapter got another list. */
    @JvmField
    val changed = AtomicBoolean(false)

    /** Set when the list told of a change. */
    @JvmField
    val dirty = AtomicBoolean(true)

    /** Whether the adapter's selection starts anew with the next list. */
    @JvmField
    var resetState = false

    /** The list the adapter shows. */
    @JvmField
    var list: Any? = null

    /** The items of [list], by their index there. */
    @JvmField
    val items: List<Any?> = object : AbstractList<Any?>() {
        override val size: Int
            get() = sourceList().size

        override fun get(index: Int): Any? = sourceList()[index]
    }

    /** Hears the list's changes and tells the adapter of them at its own positions. */
    @JvmField
    val listener: ListChangeListener2 = ListChangeDelegate(this)

    /** The list the adapter shows (reads as [list]). */
    val c: Any?
        get() = list

    private fun sourceList(): List<*> = (list as? List<*>) ?: emptyList<Any?>()

    /** The rows of the adapter: each item, and after an expanded folder its items. */
    fun getItems(): List<AbstractItem> {
        val rows = ArrayList<AbstractItem>()
        for (item in sourceList()) {
            if (item !is AbstractItem) continue
            rows.add(item)
            if (item is FolderItem<*> && item.expanded) {
                for (child in item.items) {
                    if (child != null) rows.add(child)
                }
            }
        }
        return rows
    }

    /** The row at [position], or null past the end. */
    fun getItem(position: Int): AbstractItem? = getItems().getOrNull(position)

    /** The row of the item at [index] of the list. */
    fun toAdapterIndex(index: Int): Int {
        var row = 0
        val source = sourceList()
        for (i in 0 until minOf(index, source.size)) {
            row++
            val item = source[i]
            if (item is FolderItem<*> && item.expanded) row += item.items.size
        }
        return row
    }

    /** Shows [folder]'s items after it. */
    fun expand(folder: FolderItem<*>) {
        if (folder.expanded) return
        folder.expanded = true
        rowsChanged()
    }

    /** Hides [folder]'s items. */
    fun collapse(folder: FolderItem<*>) {
        if (!folder.expanded) return
        folder.expanded = false
        rowsChanged()
    }

    private fun rowsChanged() {
        dirty.set(true)
        (adapter as? RecyclerView.Adapter<*>)?.notifyDataSetChanged()
    }

    /** The source list's items (reads as items). */
    fun i(): List<Any?> = items

    /** The source list's item at [index]. */
    fun h(index: Int): Any? = items[index]

    /** Shows [folder]'s items (reads as expand). */
    fun k(folder: FolderItem<*>) = expand(folder)
}
