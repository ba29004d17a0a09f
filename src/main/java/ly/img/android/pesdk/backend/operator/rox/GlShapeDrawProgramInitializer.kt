package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlProgramShapeDraw

/**
 * Each invoke builds a new cp3; nothing is cached here.
 */
private object GlShapeDrawProgramInitializer : () -> GlProgramShapeDraw {
  override fun invoke() = GlProgramShapeDraw()
}
