/*
 * Draws one clickable list row: a start icon, a single-line label and an optional trailing icon,
 * each told whether the row is highlighted. The highlight flag sets the background and text
 * colours and also gates clicks, so a row that is not highlighted uses the strong overlay and
 * ignores taps.
 */
package com.walletconnect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun ListSelectRow(
    startIcon: @Composable (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    outerPadding: PaddingValues = PaddingValues(0.dp),
    trailingIcon: (@Composable (Boolean) -> Unit)? = null,
    highlight: Boolean = true,
    onClick: () -> Unit
) {
    val (backgroundColor, textColor) =
        if (highlight) LocalColors.current.overlayLight to LocalColors.current.foreground.deep100
        else LocalColors.current.overlayStrong to LocalColors.current.foreground.main

    Surface(
        modifier = Modifier.padding(outerPadding),
        shape = RoundedCornerShape(16),
        color = ColorTokens.surface
    ) {
        Row(
            modifier
                .clickable(enabled = highlight, onClick = onClick)
                .background(backgroundColor)
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            startIcon(highlight)

            Text(
                text = text,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1F),
                color = textColor
            )

            trailingIcon?.invoke(highlight)
        }
    }
}
