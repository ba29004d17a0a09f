/*
 * Draws a square finder-style frame by laying out a 7x7 grid whose outer ring of cells is dark and
 * whose inside is background. It then asks the wrapped pixel shape for a path for each dark cell,
 * passing the cell's neighbors in the grid so the shape can join adjacent cells.
 */
package com.walletconnect

import android.graphics.Path

import com.github.alexzhirkevich.customqrgenerator.encoder.QrCodeMatrix

data class AsPixelShape(val pixelShape: PixelShape) : CornerShape {
    override fun createPath(size: Float, neighbors: Neighbors): Path {
        val path = Path()

        // 7x7 frame: dark border, background inside
        val qrMatrix = MatrixFactory.create(MatrixSize(7, 7))

        for (x in 0 until 7) {
            for (y in 0 until 7) {
                // The ring holds 24 dark cells (49 total minus the 25 inner cells).
                qrMatrix[x, y] = if (x == 0 || y == 0 || x == 6 || y == 6) {
                    QrCodeMatrix.PixelType.DarkPixel
                } else {
                    QrCodeMatrix.PixelType.Background
                }
            }
        }

        // Cells are size/7 wide; for size 70 each cell is 10, so cell (6,0) lands at offset
        // (60,0).
        val pixelSize = size / 7

        for (x in 0 until 7) {
            for (y in 0 until 7) {
                if (qrMatrix[x, y] != QrCodeMatrix.PixelType.DarkPixel) continue

                val pixelPath = pixelShape.createPixelPath(
                        pixelSize,
                        MatrixNeighbors.neighborsOf(x, y, qrMatrix)
                )

                path.addPath(pixelPath, pixelSize * x, pixelSize * y)
            }
        }

        return path
    }
}
