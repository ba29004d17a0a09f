/*
 * Supplies a function object that creates a new cp3 on each invocation.
 */
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.cp3

private object GlShapeDrawProgramInitializer : () -> cp3 {
  override fun invoke() = cp3()
}
