/*
 * Composable link-style button that shows a leading icon followed by a text label, both tinted
 * with the text color that Button passes to its content.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonSize
import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonStyle

@Composable
fun LinkButton(text: String, startIcon: @Composable (Color) -> Unit, size: ButtonSize, isEnabled: Boolean = true, onClick: () -> Unit) {

    // Button itself handles the enabled state and clicks.
    Button(
        style = ButtonStyle.LINK,
        size = size,
        isEnabled = isEnabled,
        onClick = onClick,
        content = { buttonData ->
            startIcon(buttonData.textColor)
            Text(text = text, color = buttonData.textColor)
        }
    )
}
