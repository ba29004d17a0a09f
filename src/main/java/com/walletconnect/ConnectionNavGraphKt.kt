/*
 * Builds the navigation host for connecting, with the first screen picked by whether this is a
 * first connection. Both registered destinations share one ConnectState.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.walletconnect.web3.modal.ui.navigation.Route

@Composable
fun ConnectionNavGraph(
    navController: NavHostController,
    isFirstConnection: Boolean,
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the scope and the controller, so the same ConnectState survives recomposition and
    // is rebuilt only if either one changes.
    val connectState = remember(coroutineScope, navController) {
        ConnectState(coroutineScope, navController)
    }
    NavHost(
        navController = navController,
        startDestination = if (isFirstConnection) Route.CHOOSE_NETWORK.path else Route.CONNECT_YOUR_WALLET.path
    ) {
        connectYourWallet(navController, connectState)
        chooseNetwork(navController, connectState)
    }
}
