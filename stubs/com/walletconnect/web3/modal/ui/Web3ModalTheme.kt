// Stand-in for Web3Modal's public theme types (Web3Modal is not served by any registry here),
// written from the tree's copies that use them in com/walletconnect (CustomComposition, ModalTheme,
// CustomCompositionLocalDefault, AppUtils): the theme mode, the colour set a caller may pass in,
// its two palettes and the default light and dark sets.
package com.walletconnect.web3.modal.ui

object Web3ModalTheme {

    enum class Mode { LIGHT, DARK, AUTO }

    class Colors(
        val primary: Long,
        val secondary: Long,
        val tertiary: Long,
        val foreground: ColorPalette,
        val background: ColorPalette,
        val accent: Long,
        val highlight: Long,
        val shadow: Long
    )

    /** A colour ramp of the theme (foreground or background). */
    class ColorPalette

    /** The default colour sets: standard is the light one, alternate the dark one. */
    object Palettes {
        val standard = Colors(0xFF3396FFL, 0xFF2D7DD2L, 0xFF2978CCL, ColorPalette(), ColorPalette(), 0x1A141414L, 0xFF26D962L, 0xFFF25A67L)
        val alternate = Colors(0xFF47A1FFL, 0xFF59AAFFL, 0xFF6CB4FFL, ColorPalette(), ColorPalette(), 0x1AFFFFFFL, 0xFF26D962L, 0xFFF25A67L)
    }
}
