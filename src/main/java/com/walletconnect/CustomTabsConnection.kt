/*
 * Receives the Custom Tabs service connection, warms the service up, stores the new client in a
 * companion field shared by every instance, then asks TabSessionManager to bind.
 */
package com.walletconnect

import android.content.ComponentName
import android.os.RemoteException

import androidx.browser.customtabs.CustomTabsServiceConnection

import java.util.concurrent.locks.ReentrantLock

class CustomTabsConnection : CustomTabsServiceConnection() {
    companion object {
        var client: TabsClient? = null
        var pendingSession: TabsSession? = null

        val clientLock = ReentrantLock()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, newClient: TabsClient) {
        // A RemoteException from warm-up is ignored, so the client is still stored and binding
        // still runs.
        try {
            (newClient.service as TabsServiceProxy).warmUp()
        } catch (e: RemoteException) {
        }



        client = newClient
        TabSessionManager.bindCustomTabService()
    }
}
