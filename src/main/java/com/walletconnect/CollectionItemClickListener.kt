package com.walletconnect

/** The item grid of a collection or a profile tab (MultiViewTypeAdapter's collection items): open an item, like it. */
interface CollectionItemClickListener {
    fun onItemClick(position: Int, id: Int)

    fun onLikeClick(position: Int)
}
