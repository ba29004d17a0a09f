package com.walletconnect

/**
 * Row actions of the profile item lists (ItemAdapter, BenefitsAdapter): like the item, open it,
 * or open it with one of its unlockable rewards.
 */
interface ItemActionListener2 {
    fun onLikeRequested(itemId: Int)

    fun openItemActivity(itemId: Int)

    fun openUnlockableItem(itemId: Int, url: String?)
}
