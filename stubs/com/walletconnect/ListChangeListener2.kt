// Stands in for part of img.ly's editor SDK: the change listener of its observable data source
// lists, written from its implementers (DataSourceAdapter, ListChangeDelegate, the filtered lists,
// UiConfigTextListListener).
package com.walletconnect

interface ListChangeListener2 {
    fun listInvalid(data: List<*>)
    fun beforeListItemRemoved(data: List<*>, index: Int)
    fun beforeListItemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int)
    fun listItemAdded(data: List<*>, index: Int)
    fun listItemChanged(data: List<*>, index: Int)
    fun listItemRemoved(data: List<*>, index: Int)
    fun listItemsAdded(data: List<*>, fromIndex: Int, toIndex: Int)
    fun listItemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int)
}
