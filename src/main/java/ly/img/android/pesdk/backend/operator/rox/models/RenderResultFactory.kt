/*
 * Supplies a newly constructed RenderResult each time it is invoked as a function.
 */
package ly.img.android.pesdk.backend.operator.rox.models

import com.walletconnect.RenderResult

internal object RenderResultFactory : () -> RenderResult {
    override fun invoke(): RenderResult = RenderResult()
}
