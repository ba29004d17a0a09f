// Stand-in for custom-qr-generator's QrCodeMatrix (not served by any registry here), written from
// its callers in com/walletconnect (AsPixelShape.kt: matrix[x, y] read and write, PixelType).
package com.github.alexzhirkevich.customqrgenerator.encoder

class QrCodeMatrix(val size: Int) {

    enum class PixelType { DarkPixel, LightPixel, Background, Logo }

    private val types = Array(size * size) { PixelType.Background }

    operator fun get(i: Int, j: Int): PixelType = types[i + j * size]

    operator fun set(i: Int, j: Int, type: PixelType) {
        types[i + j * size] = type
    }
}
