package com.walletconnect

/** A tap on an entry of a horizontal row (a social link, an image): the row's position, the entry's, and its link. */
fun interface HorizontalImageClickListener {
    fun onLinkClicked(parentPosition: Int, position: Int, link: String)
}

/** MixedItemAdapter's social-link rows name the same listener CreateHorizontalImageClickListener. */
typealias CreateHorizontalImageClickListener = HorizontalImageClickListener
