package com.walletconnect

/** Row click of the list adapters: the row's position and the id of its model. */
interface CollectionClickListener {
    fun onItemClick(position: Int, id: Int)
}
