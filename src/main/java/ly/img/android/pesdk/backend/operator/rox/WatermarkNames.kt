// The names the watermark operation uses for its image texture (xn3, a stand-in) and the rect it draws into.
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlRect
import com.walletconnect.PooledTransformMatrix
import com.walletconnect.xn3
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** y and z read as the texture's width and height. */
val xn3.y: Int
    get() = width
val xn3.z: Int
    get() = height

/** GlRect.l(dst, rect, transform, contextRect, flags) reads as toNormalizedVertices ([flags] is the call's default-argument mask). */
@Suppress("UNUSED_PARAMETER")
fun GlRect.Companion.l(dst: GlRect, rect: MultiRect, transform: PooledTransformMatrix?, contextRect: MultiRect, flags: Int) =
    GlRect.toNormalizedVertices(dst, rect, transform, contextRect)
