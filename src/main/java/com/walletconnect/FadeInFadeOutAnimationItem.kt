/*
 * Pairs a key with a composable that wraps given content when called.
 */
package com.walletconnect

import androidx.compose.runtime.Composable

internal data class FadeInFadeOutAnimationItem(
    val key: Any?,
    val transition: @Composable (@Composable () -> Unit) -> Unit,
)
