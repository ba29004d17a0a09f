/*
 * Navigation destination registered with a ComposeNavigator, holding the composable content passed
 * in at construction.
 */
package com.walletconnect

import androidx.navigation.NavDestination

/** NavDestination for [ComposeNavigator] */
class ComposeDestination(
    navigator: ComposeNavigator,
    content: androidx.compose.runtime.internal.a
) : NavDestination(navigator) {

    @JvmField
    val content: ComposableContent = content
}
