// Stands in for Web3Modal's typography set (Web3Modal is not served by any registry here), written from its callers in com/walletconnect: ModalThemeProvider builds it from seventeen text styles and provides it as LocalTypography, whose default (LocalTypographyDefault) names its type.
package com.walletconnect

import androidx.compose.ui.text.TextStyle

class Web3ModalTypography(
    val header1: TextStyle,
    val header2: TextStyle,
    val header3: TextStyle,
    val medium1: TextStyle,
    val medium2: TextStyle,
    val medium3: TextStyle,
    val small1: TextStyle,
    val small2: TextStyle,
    val small3: TextStyle,
    val tiny1: TextStyle,
    val tiny2: TextStyle,
    val tiny3: TextStyle,
    val extra1: TextStyle,
    val extra2: TextStyle,
    val extra3: TextStyle,
    val caption2: TextStyle,
    val caption3: TextStyle,
)
