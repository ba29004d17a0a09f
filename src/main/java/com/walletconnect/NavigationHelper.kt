/*
 * Lists four web3 modal routes and builds a WalletNavigator that survives recomposition for a
 * given scope and controller.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.walletconnect.web3.modal.ui.navigation.Route
import kotlinx.coroutines.CoroutineScope

object NavigationHelper {

    val routes = listOf(
        Route.CONNECT_YOUR_WALLET,
        Route.ACCOUNT,
        Route.CHOOSE_NETWORK,
        Route.CHANGE_NETWORK
    )
    @Composable
    fun rememberWalletNavigator(
        coroutineScope: CoroutineScope,
        navController: androidx.navigation.d
    ): WalletNavigator {
        // Keyed on both arguments, so recomposition reuses one navigator and a new one is built
        // only when either key changes.
        return remember(coroutineScope, navController) {
            WalletNavigator(coroutineScope, navController)
        }
    }
}
