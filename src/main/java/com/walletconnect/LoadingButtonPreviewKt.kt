/*
 * Compose preview that renders only the theme provider, with empty content.
 */
package com.walletconnect

import androidx.compose.runtime.Composable

@Composable
fun LoadingButtonPreview() {
    ThemePreviewProvider { }
}
