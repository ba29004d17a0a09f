// Stands in for Web3Modal's connect-wallet route contents (Web3Modal is not served by any registry here), written from their callers, the route's preview lambdas (connect_wallet/ConnectWalletRouteLambda1 and 2): the stand-in has no modal screens, so both draw nothing.
package com.walletconnect

import androidx.compose.runtime.Composable

/** The connect-wallet screen's content; [isEnabled] is whether its actions accept input. */
@Composable
fun ConnectWalletContent(isEnabled: Boolean) {
}

/** The connect-wallet screen's alternate content; [isEnabled] is whether its actions accept input. */
@Composable
fun ConnectWalletAlternateContent(isEnabled: Boolean) {
}
