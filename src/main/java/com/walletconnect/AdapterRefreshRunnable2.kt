/*
 * Runnable that refreshes one of a discovery screen's two list adapters: code 0 picks the items
 * adapter, any other code the collections adapter.
 */
package com.walletconnect

import io.vallazo.ui.discovery.DiscoveryScreen

class AdapterRefreshRunnable2(
    private val screen: DiscoveryScreen,
    private val adapterType: Int
) : Runnable {

    override fun run() {
        // The code is fixed at construction, so each instance always refreshes the same adapter
        // whenever it is posted.
        when (adapterType) {
            0 -> {
                screen.itemsAdapter.notifyDataSetChanged()
            }
            else -> {
                screen.collectionsAdapter.notifyDataSetChanged()
            }
        }
    }
}
