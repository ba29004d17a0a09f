/*
 * Exposes the manager's activeNetwork property as a function, returning it unchanged.
 */
package com.walletconnect

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetwork(): Network? {
    return activeNetwork
}
