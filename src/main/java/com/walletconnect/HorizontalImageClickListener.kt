package com.walletconnect

/** A tap on a row of a horizontal list of links or images: the row's position, the child's (-1 for none) and the link. */
interface HorizontalImageClickListener {
    fun onLinkClicked(parentPosition: Int, position: Int, link: String)
}
