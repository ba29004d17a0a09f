/*
 * A singleton factory function that returns a newly built lb7 on every invocation.
 */
package ly.img.android.pesdk.backend.model.chunk

import com.walletconnect.ScreenRectPool
import com.walletconnect.lb7

internal object ScreenRectPoolFactory : () -> lb7 {

    override fun invoke(): lb7 {
        return lb7()
    }
}
