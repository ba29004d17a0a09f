/*
 * Collects a UiState flow as Compose state, showing LoadingUiState(null) until the first emission,
 * and animates between renderers: content for loading, navigation for errors and onSuccess for
 * every other state.
 */
package com.walletconnect

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow

@Composable
internal fun buildUiState(
    uiStateFlow: Flow<UiState>,
    content: DesignationClickCallback = UiStateDefaults.content,
    navigation: DesignationClickCallback = UiStateDefaults.navigation,
    onSuccess: DesignationClickCallback,
) {
    val state = uiStateFlow.collectAsState(initial = LoadingUiState(null))

    // The label includes the current state's string form, so each distinct state gives the
    // animation its own label.
    AnimatedContent(targetState = state.value, label = "UiStateBuilder ${state.value}") { uiState ->
        when (uiState) {
            is LoadingUiState -> content(uiState)
            is ErrorUiState -> navigation(uiState)
            else -> onSuccess(uiState)
        }
    }
}
