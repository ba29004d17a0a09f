package com.walletconnect

// Encodable reads as BouncyCastle's Encodable (getEncoded()).
typealias Encodable = org.bouncycastle.util.Encodable

// GlRawTextureData reads as jp3, the reusable pixel buffer GlFrameBufferTexture.readIntoBuffer fills (width a, height b, bytes e).
typealias GlRawTextureData = jp3

// roundToInteger reads as kotlin.math.roundToInt.
fun Float.roundToInteger(): Int = Math.round(this)

// clampBetween reads as coerceIn (without its check that min is not above max).
fun Float.clampBetween(min: Float, max: Float): Float = if (this < min) min else if (this > max) max else this

// checkRange reads as coerceIn (without its check that min is not above max).
fun Double.checkRange(min: Double, max: Double): Double = if (this < min) min else if (this > max) max else this

// Composer reads as Compose's Composer (the Web3Modal surface and its restart lambda name it without an import).
typealias Composer = androidx.compose.runtime.Composer

// ChangedFlagsKt reads as Compose runtime's holder of updateChangedFlags (the restart lambdas pass their captured
// changed bits through it); ExtensionBase extends it, so it stays an open class.
open class ChangedFlagsKt {
    companion object {
        @JvmStatic
        fun updateChangedFlags(flags: Int): Int = ComposeRuntimeCalls.updateChangedFlags(flags)
    }
}

// bt1 reads as Compose runtime's merged static helpers: j is updateChangedFlags.
object bt1 {
    @JvmStatic
    fun j(flags: Int): Int = ChangedFlagsKt.updateChangedFlags(flags)
}

// qw5 reads as Compose's Modifier holder: c is the empty Modifier (Modifier.Companion).
object qw5 {
    @JvmField
    val c: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

// ns1 reads as the Web3Modal theme's CustomComposition (mode, light colours, dark colours).
internal typealias ns1 = CustomComposition

// fu3 reads as the Web3Modal theme's default colour sets (AppUtils): t the light set, r the dark set.
object fu3 {
    @JvmStatic
    fun t(): com.walletconnect.web3.modal.ui.Web3ModalTheme.Colors = AppUtils.defaultColors()

    @JvmStatic
    fun r(): com.walletconnect.web3.modal.ui.Web3ModalTheme.Colors = AppUtils.alternateColors()
}

// ro9 reads as the Web3Modal theme's typography set (LocalTypography's value).
typealias ro9 = Web3ModalTypography
