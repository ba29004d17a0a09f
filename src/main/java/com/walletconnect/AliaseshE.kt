package com.walletconnect

// PixelBuffer reads as ZXing's BitMatrix (a writer's output; its int words are what callers call pixels).
typealias PixelBuffer = com.google.zxing.common.BitMatrix

// Encodable reads as BouncyCastle's Encodable (getEncoded()).
typealias Encodable = org.bouncycastle.util.Encodable

// vt4 reads as kotlin.reflect.KProperty.
typealias vt4 = kotlin.reflect.KProperty<*>

// GlRawTextureData reads as jp3, the reusable pixel buffer GlFrameBufferTexture.readIntoBuffer fills (width a, height b, bytes e).
typealias GlRawTextureData = jp3
