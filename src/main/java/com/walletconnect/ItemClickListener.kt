package com.walletconnect

/** Row click of the picker lists: the row's position, the id of its model and its name. */
interface ItemClickListener {
    fun onItemClick(position: Int, id: Int, name: String)
}
