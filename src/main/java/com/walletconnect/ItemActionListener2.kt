package com.walletconnect

/**
 * Row actions of the profile item lists (ItemAdapter, BenefitsAdapter): like the item at a
 * position, open an item, or open an item with one of its unlockable rewards.
 */
interface ItemActionListener2 {
    fun onItemClicked(position: Int)

    fun onItemSelected(position: Int, id: Int)

    fun onItemClicked(id: Int, url: String?)
}
