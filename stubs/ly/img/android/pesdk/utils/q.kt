// Stands in for the img.ly editor's pooled transformed vector (short name q): a position, size and rotation in image (source) and screen (destination) space, kept in sync by the tree's TransformedVector.
package ly.img.android.pesdk.utils

import com.walletconnect.PooledTransformMatrix
import com.walletconnect.RenderAnswer

class q : RenderAnswer {
    private var successor: RenderAnswer? = null

    /** The tree's vector that does the mapping; every member below reads or writes it. */
    val vector = TransformedVector()

    // Source (image) side.
    fun r(): Float = vector.sourceX
    fun s(): Float = vector.sourceY
    fun u(): Float = vector.sourceRotation
    fun v(): Float = vector.sourceWidth
    fun p(): Float = vector.sourceHeight
    fun t(): Float = vector.sourceRadius
    fun l(): Double = vector.normalizedSourceX
    fun m(): Double = vector.normalizedSourceY
    fun n(): Double = vector.normalizedSourceRadius
    fun o(): Double = vector.minContextSize

    // Destination (screen) side.
    fun g(): Float = vector.destinationX
    fun h(): Float = vector.destinationY
    fun j(): Float = vector.destinationRotation
    fun k(): Float = vector.destinationWidth
    fun c(): Float = vector.destinationHeight
    fun i(): Float = vector.destinationRadius

    /** Normalized source layout (x, y, width, height in context units, rotation). */
    fun G(x: Double, y: Double, width: Double, height: Double, rotation: Float) {
        vector.setSourceLayout(x, y, width, height, rotation)
    }

    /** Normalized source layout with one radius. */
    fun H(x: Double, y: Double, radius: Double, rotation: Float) {
        vector.setSourceLayoutSimple(x, y, radius, rotation)
    }

    /** Raw source layout. */
    fun I(x: Float, y: Float, width: Float, height: Float, rotation: Float) {
        vector.setSourceLayoutRaw(x, y, width, height, rotation)
    }

    fun L(radius: Float) {
        vector.setSourceRadius(radius)
    }

    /** Destination layout with one radius. */
    fun x(x: Float, y: Float, radius: Float, rotation: Float) {
        vector.setDestinationLayoutSimple(x, y, radius, rotation)
    }

    fun z(x: Float, y: Float) {
        vector.setDestinationPosition(x, y)
    }

    fun B(x: Float, y: Float) {
        vector.setDestinationPosition(x, y)
    }

    fun C(dx: Float, dy: Float) {
        vector.translateDestinationPosition(dx, dy)
    }

    fun D(radius: Float) {
        vector.setDestinationRadius(radius)
    }

    fun E(rotation: Float) {
        vector.destinationRotation = rotation
    }

    fun F(width: Float) {
        vector.destinationWidth = width
    }

    fun A(height: Float) {
        vector.destinationHeight = height
    }

    /** Image-to-screen matrix with the image size as context. */
    fun P(matrix: PooledTransformMatrix?, contextWidth: Int, contextHeight: Int) {
        vector.setTransformationWithIntContext(matrix, contextWidth, contextHeight)
    }

    /** Gives the vector back to the pool. */
    fun a() {
        Y.recycle(this)
    }

    /** [a], for the recycle chains the vector is linked into. */
    override fun recycle() {
        val next = successor
        successor = null
        a()
        next?.recycle()
    }

    override fun setSuccessor(next: RenderAnswer?) {
        successor = next
    }

    override fun getSuccessor(): RenderAnswer? = successor

    /** The pool of vectors. */
    object Y {
        private val free = ArrayDeque<q>()

        @JvmStatic
        fun o(): q = obtain()

        @JvmStatic
        fun obtain(): q = synchronized(free) { free.removeLastOrNull() } ?: q()

        @JvmStatic
        fun recycle(v: q) {
            v.vector.reset()
            synchronized(free) {
                if (free.size < 64 && free.none { it === v }) free.addLast(v)
            }
        }
    }

    companion object {
        /** Source position. */
        @JvmStatic
        fun J(v: q, x: Float, y: Float) {
            v.vector.setSourcePosition(x, y)
        }

        /** Transformation with a 1x1 context (raw source units). */
        @JvmStatic
        fun Q(v: q, matrix: PooledTransformMatrix?) {
            v.vector.setTransformationWithContext(matrix, 1.0, 1.0)
        }

        /** Destination layout with its defaults: bit 4 of mask leaves the radius, bit 8 the rotation unchanged. */
        @JvmStatic
        fun z(v: q, x: Float, y: Float, radius: Float, mask: Int) {
            v.vector.setDestinationLayoutSimple(
                x, y,
                if (mask and 4 != 0) Float.NaN else radius,
                Float.NaN
            )
        }
    }
}
