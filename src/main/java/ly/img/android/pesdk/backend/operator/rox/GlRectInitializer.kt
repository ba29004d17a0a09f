package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlRect

/**
 * Each invoke builds a new GlRect; nothing is cached here.
 */
private object GlRectInitializer : () -> GlRect {
  override fun invoke() = GlRect()
}
