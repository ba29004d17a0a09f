package com.walletconnect

// PixelBuffer reads as ZXing's BitMatrix (a writer's output; its int words are what callers call pixels).
typealias PixelBuffer = com.google.zxing.common.BitMatrix

// Encodable reads as BouncyCastle's Encodable (getEncoded()).
typealias Encodable = org.bouncycastle.util.Encodable

// vt4 reads as kotlin.reflect.KProperty.
typealias vt4 = kotlin.reflect.KProperty<*>

// GlRawTextureData reads as jp3, the reusable pixel buffer GlFrameBufferTexture.readIntoBuffer fills (width a, height b, bytes e).
typealias GlRawTextureData = jp3

// ThemeHolder reads as AndroidX's ResourcesCompat (getColor(resources, id, theme)).
typealias ThemeHolder = androidx.core.content.res.ResourcesCompat

// roundToInteger reads as kotlin.math.roundToInt.
fun Float.roundToInteger(): Int = Math.round(this)

// clampBetween reads as coerceIn (without its check that min is not above max).
fun Float.clampBetween(min: Float, max: Float): Float = if (this < min) min else if (this > max) max else this

// checkRange reads as coerceIn (without its check that min is not above max).
fun Double.checkRange(min: Double, max: Double): Double = if (this < min) min else if (this > max) max else this
