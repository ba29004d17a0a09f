/*
 * Treats the layer as headless when its show state's weak listener holds nothing.
 */
package ly.img.android.pesdk.backend.layer.base

internal class HeadlessRendererCheck(private val layer: GlLayer) : () -> Boolean {
  override fun invoke(): Boolean {
    return layer.showState.weakListener.get() == null
  }
}
