/*
 * Holds the painter and drawing settings for async image content, and forwards kl0 members to
 * parentScope by delegation.
 */
package com.walletconnect

data class RealSubcomposeAsyncImageScope(
    val parentScope: kl0,
    val painter: coil.compose.e,
    val contentDescription: String?,
    val alignment: ImageAlignment,
    val contentScale: ImageContentScale,
    val alpha: Float,
    val colorFilter: ImageColorFilter?
) : AsyncImageContentScope, kl0 by parentScope
