/*
 * State for a loaded list, holding items of any element type.
 */
package com.walletconnect

data class ItemsListLoaded(val itemsListModel: ArrayList<*>) : ItemsListState
