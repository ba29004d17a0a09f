/*
 * Thin extension wrappers that delegate directly to ConnectivityManager and NetworkCapabilities
 * calls.
 */
package com.walletconnect

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilities(network: Network?): NetworkCapabilities? = getNetworkCapabilities(network)

/**
 * Inside the body the call resolves to the member function, because members win over extensions,
 * so it does not recurse.
 */
fun NetworkCapabilities.hasCapability(capability: Int): Boolean = hasCapability(capability)

fun ConnectivityManager.unregisterCallback(callback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(callback)
