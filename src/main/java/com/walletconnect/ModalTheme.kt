/*
 * Wraps content in a theme scope. The chosen mode and the light and dark color sets are bundled
 * into one CustomComposition, which is provided to content through
 * ModalThemeLocals.LocalCustomComposition.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.walletconnect.web3.modal.ui.Web3ModalTheme

@Composable
fun ModalTheme(
    mode: Web3ModalTheme.Mode = Web3ModalTheme.Mode.AUTO,
    lightColors: Web3ModalTheme.Colors = AppUtils.defaultLightColors(),
    darkColors: Web3ModalTheme.Colors = AppUtils.defaultDarkColors(),
    content: @Composable () -> Unit
) {
    val composition = CustomComposition(mode, lightColors, darkColors)

    CompositionLocalProvider(ModalThemeLocals.LocalCustomComposition provides composition) {
        content()
    }
}
