// Short names of the video composition operation for classes that stand in the tree under readable names.
package com.walletconnect

/** ac1 reads as CompositionPart: one trimmed video of the composition. */
typealias ac1 = CompositionPart

/** ln7 reads as VideoCompositionTexture: the texture a composition part's video is shown in. */
typealias ln7 = VideoCompositionTexture

/** d09.i() reads as PooledTransformMatrix.obtain(): a pooled transformation matrix. */
object d09 {
    @JvmStatic
    fun i(): PooledTransformMatrix = PooledTransformMatrix.obtain()
}
