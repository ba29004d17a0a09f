/*
 * Shows a modal snackbar around content and makes its SnackBarState reachable through
 * LocalSnackBarHandler.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reading this local with no provider above it throws at composition.
 */
val LocalSnackBarHandler: ProvidableCompositionLocal<SnackBarState> = staticCompositionLocalOf {
    error("LocalSnackBarHandler not provided")
}

@Composable
fun ModalSnackBarHost(state: SnackBarState, content: @Composable () -> Unit) {
    val event = state.state.value

    // Keyed on the event, so each new event cancels the running effect and starts it again. A null
    // event also restarts it.
    LaunchedEffect(key1 = event) {
        ModalSnackBarHostEffect(event)
    }
    // Visibility follows only whether an event is present.
    val isVisible = event != null

    CompositionLocalProvider(LocalSnackBarHandler provides state) {
        ModalSnackBarHostContent(content, isVisible, event)
    }
}
