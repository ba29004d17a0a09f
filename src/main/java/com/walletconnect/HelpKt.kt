/*
 * Compose building blocks for help and network screens. HelpSection stacks a row of icons above a
 * centred title and a muted body. NetworkBottomSection adds a divider, a caption about wallet
 * network support and a link that reports taps through onClick.
 */
package com.walletconnect

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Each asset id becomes a 60dp image with 5dp side padding, in list order; an empty list leaves an
 * empty row above the text.
 */
@Composable
fun HelpSection(title: String, body: String, assets: List<Int>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            for (asset in assets) {
                Image(
                    painter = painterResource(id = asset),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .size(60.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = title, style = themeTypography().titleText, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = body,
            style = themeTypography().bodyText.copy(color = themeColors().foreground.muted),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * As a ColumnScope extension this can only be called inside a Column, and its pieces stack
 * vertically in that column.
 */
@Composable
fun ColumnScope.NetworkBottomSection(onClick: () -> Unit) {
    SectionDivider()
    VerticalSpacer(height = 12.dp)
    Text(
        modifier = Modifier.padding(horizontal = 12.dp),
        text = "Your connected wallet may not support some of the networks available for this dApp",
        style = LocalThemeTypography.current.captionText.copy(color = LocalThemeColors.current.foreground.subtle),
        textAlign = TextAlign.Center
    )
    VerticalSpacer(height = 4.dp)
    // The onClick callback is passed on unchanged to the link content.
    WhatIsNetworkLink(onClick)
}

@Composable
fun WhatIsNetworkLink(onClick: () -> Unit) {
    // The link content is drawn on a transparent surface that uses percentRoundedShape(70) as its
    // shape.
    TransparentSurface(shape = percentRoundedShape(70)) {
        WhatIsNetworkLinkContent(onClick)
    }
}
