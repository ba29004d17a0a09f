/*
 * Relays invalidated table names with owner.clientId to owner.service unless owner is stopped; a
 * null service or a RemoteException drops the broadcast silently.
 */
package com.walletconnect

import android.os.RemoteException

class TableObserver(
    private val owner: DatabaseOwner,
    tables: Array<String>
) : InvalidationObserver(tables) {

    override fun onTablesInvalidated(tables: Set<String>) {
        if (owner.stopped.get()) {
            return
        }
        try {
            owner.service?.broadcastInvalidation(
                tables.toTypedArray(),
                owner.clientId
            )
        } catch (e: RemoteException) {
        }
    }
}
