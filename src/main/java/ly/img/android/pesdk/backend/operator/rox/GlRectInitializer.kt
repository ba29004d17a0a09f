/*
 * Supplies a function object that creates a new kp3 on each invocation.
 */
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlRect
import com.walletconnect.kp3

private object GlRectInitializer : () -> kp3 {
  override fun invoke() = kp3()
}
