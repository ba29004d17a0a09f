package com.walletconnect

import io.vallazo.ui.item.gift.RecipientSearchScreen

/** Refreshes the adapter of a [RecipientSearchScreen]; every [kind] does the same. */
class AdapterRefreshRunnable(
    @JvmField val screen: RecipientSearchScreen,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        @Suppress("UNUSED_VARIABLE")
        val defaultId = RecipientSearchScreen.DEFAULT_ID
        // Every kind does the same refresh on the screen given at construction.
        screen.adapter.notifyDataSetChanged()
    }
}
