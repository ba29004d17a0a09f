/*
 * Pairs two objects from Compose's text input package behind the InputServiceAdapter interface.
 */
package com.walletconnect

internal class TextServices(
    val service: androidx.compose.ui.text.input.g,
    val androidService: androidx.compose.ui.text.input.i
) : InputServiceAdapter
