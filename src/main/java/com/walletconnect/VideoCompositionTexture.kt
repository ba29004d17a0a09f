package com.walletconnect

import android.opengl.GLES20
import ly.img.android.opengl.textures.b
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation

class VideoCompositionTexture(val operation: RoxVideoCompositionOperation) : b() {
    var sourceTexture: ac1? = null

    init {
        // Uses linear filtering for both scaling directions and clamps edges on both axes.
        j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
}
