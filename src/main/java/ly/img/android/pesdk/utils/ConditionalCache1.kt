/*
 * A one-argument callback object that ignores its argument and returns Unit.
 */
package ly.img.android.pesdk.utils

internal object ConditionalCache1 : (Any?) -> Unit {
  override fun invoke(it: Any?) = Unit
}
