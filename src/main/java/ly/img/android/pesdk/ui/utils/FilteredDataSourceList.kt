package ly.img.android.pesdk.ui.utils

import com.walletconnect.ItemFilter
import com.walletconnect.ListChangeListener2
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * For an observed DataSourceArrayList. It is possible to filter items out of the source List.
 *
 * @param <T> The type of the list items.
 */
class FilteredDataSourceList<T> : DataSourceArrayList<T>(), ListChangeListener2 {
    /**
     * The DataSourceList to filter
     */
    private var source: DataSourceArrayList<T> = DataSourceArrayList()
    /**
     * The accept Filter
     */
    private var filter: ItemFilter? = null

    /**
     * Add the item from the source list at the given index to this list, right after the
     * nearest preceding source item that is already in this list.
     *
     * @param index The item index in the source
     */
    private fun addItemFromSource(index: Int) {
        // The insertion point is just after the closest earlier source item already present here,
        // or index 0 if there is none. For example, with source [a, b, c] and this list [b],
        // adding c lands at index 1.
        val element = source[index]

        var i = index - 1
        while (i >= 0) {
            val checkElement = source[i]
            val containsElement = indexOf(checkElement)
            if (containsElement > -1) {
                add(containsElement + 1, element)
                return
            }
            i--
        }

        add(0, element)
    }

    /**
     * Search and remove items from this list that are not in the [source]
     */
    private fun searchAndDestroyUnreferencedItems() {
        var i = 0
        // The size is read once. i-- keeps the index on the element that shifted into place. Any
        // exception inside is ignored.
        val size = this.size
        while (i < size) {
            try {
                val element = get(i)
                if (!source.contains(element)) {
                    removeAt(i)
                    i--
                }
            } catch (e: Exception) {
            }
            i++
        }
    }

    /**
     * If an item gets removed from the source, it will be removed also in
     * this list.
     */
    override fun beforeListItemRemoved(data: List<*>, index: Int) {
        // This is called before the source drops the item, which is why source[index] still
        // resolves.
        remove(source[index])
    }

    /**
     * If items get removed from the source, they will be also removed in
     * this list.
     */
    override fun beforeListItemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int) {
        // fromIndex is included here, toIndex is not.
        for (i in fromIndex until toIndex) {
            remove(source[i])
        }
    }

    /**
     * If entire list of source is changed this list will also updated, items that are no longer in the source will be also removed.
     * It is not guaranteed that after this method call, the position of the item are in the same order like the `source` is!
     */
    fun invalidateWrapperList() {
        //noinspection ForLoopReplaceableByForEach
        val size = source.size
        for (i in 0 until size) {
            val element = source[i]
            val contains = contains(element)
            // With no filter, every element is valid.
            val valid = filter?.accept(element) ?: true

            if (valid && !contains) {
                addItemFromSource(i)
            } else if (!valid && contains) {
                remove(element)
            }
        }

        // Items missing from the source are removed after the filter pass.
        searchAndDestroyUnreferencedItems()
    }

    override fun listInvalid(data: List<*>) {
        invalidateWrapperList()
    }

    /**
     * Adds the new item to this list in the same order/index as the it is in the source list.
     * If the item is not valid by the given [filter] it will be not added
     */
    override fun listItemAdded(data: List<*>, index: Int) {
        val element = source[index]
        // A null filter yields null, which is not false, so the element is added.
        if (filter?.accept(element) != false) {
            addItemFromSource(index)
        } else {
            //Remove this, It is not accepted by current filter
            remove(element)
        }
    }

    /**
     * Checks if the item is inside the list and if the object is accepted by the [filter].
     * If it related to [filter] and if it is so, it will be added or removed from the list.
     */
    override fun listItemChanged(data: List<*>, index: Int) {
        // Stale items are removed first, so contains reflects only current source items.
        searchAndDestroyUnreferencedItems()

        val isInFilter = filter
        val element = source[index]
        val contains = contains(element)
        val isAcceptedByFilter = isInFilter?.accept(element) ?: true

        when {
            isAcceptedByFilter && !contains -> addItemFromSource(index)
            !isAcceptedByFilter && contains -> remove(element)
        }
    }

    /**
     * If the item gets removed at the moment nothing will be done.
     */
    override fun listItemRemoved(data: List<*>, index: Int) {
        // Action is in beforeListItemRemoved
        // We can not access it after the removal from the filtered list
    }

    /**
     * Adds all items at there index position to this list. See [listItemAdded]
     */
    override fun listItemsAdded(data: List<*>, fromIndex: Int, toIndex: Int) {
        var i = fromIndex
        // toIndex is exclusive, as in beforeListItemsRemoved.
        while (i < toIndex) {
            listItemAdded(data, i++)
        }
    }

    /**
     * If the items gets removed at the moment nothing will be done.
     */
    override fun listItemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int) {
        // Action is in beforeListItemRemoved
        // We can not access it after the removal from the filtered list
    }

    /**
     * The accept filter. This filter is called if new items are added or changed to filter
     * it from this list.
     */
    fun setFilter(filter: ItemFilter?) {
        this.filter = filter
        // Changing the filter re-evaluates every source item immediately.
        invalidateWrapperList()
    }

    fun setSource(list: DataSourceArrayList<T>) {
        // Registration happens only on an actual change of source. The old listener is detached
        // before the new source is attached. The contents are refreshed from the new source right
        // away.
        if (this.source !== list) {
            // For new element, Remove ListListener
            this.source.removeCallback(this)
            // First set the new referenz inside
            this.source = list
            // Then add this Listener to the new source.
            this.source.addCallback(this)
            invalidateWrapperList()
        }
    }
}
