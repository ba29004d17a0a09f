// Stand-ins for the parts of custom-qr-generator's vector API (not served by any registry here)
// that the tree's copies of its shapes use, written from those callers in com/walletconnect
// (AsPixelShape, RoundCorners, RectShapeProvider, RectPathProvider, SelectiveRoundedCornerShape,
// NeighborAwareCornerShape, QrHighlighting, QrVectorOptions). The shape interfaces all stand for
// the library's shape modifier: one path for a cell of the given size.
package com.walletconnect

import android.graphics.Path
import com.github.alexzhirkevich.customqrgenerator.encoder.QrCodeMatrix

interface CornerShape {
    fun createPath(size: Float, neighbors: Neighbors): Path
}

interface CornerShape2 {
    fun createPath(size: Float, neighbors: Neighbors): Path
}

interface PathBuilder {
    fun createPath(size: Float, neighbors: Neighbors): Path
}

interface PixelShape {
    fun createPixelPath(size: Float, neighbors: Neighbors): Path
}

/** Width and height of a matrix in cells. */
data class MatrixSize(val width: Int, val height: Int)

object MatrixFactory {
    /** A square matrix of Background cells; the matrix is square, so the width is its size. */
    fun create(size: MatrixSize): QrCodeMatrix = QrCodeMatrix(size.width)
}

object MatrixNeighbors {
    /** Which of the eight cells around (i, j) are of the same type as (i, j); outside is none. */
    fun neighborsOf(i: Int, j: Int, matrix: QrCodeMatrix): Neighbors {
        val type = matrix[i, j]
        fun same(x: Int, y: Int) = x in 0 until matrix.size && y in 0 until matrix.size && matrix[x, y] == type
        return Neighbors(
            same(i - 1, j - 1), same(i + 1, j - 1), same(i - 1, j), same(i, j - 1),
            same(i + 1, j), same(i - 1, j + 1), same(i, j + 1), same(i + 1, j + 1)
        )
    }
}

/** The shape of an eye pattern (corner eyes, version eyes, timing lines). */
interface EyeShape

object SquareEyeShape : EyeShape

interface QrCodeOffset

interface Shapes

interface QrShapeDefinition

interface QrColorScheme

interface QrLogoOptions

interface QrVectorBackground
