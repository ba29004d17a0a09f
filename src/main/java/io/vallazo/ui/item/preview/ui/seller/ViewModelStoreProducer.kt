package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.rj9
import com.walletconnect.sj9

/**
 * Calls r() on d5b.a(ownerDelegate) on every invocation. Nothing is cached here.
 */
class ViewModelStoreProducer(
    private val ownerDelegate: a25<sj9>
) : () -> rj9 {
    override operator fun invoke(): rj9 {
        return d5b.a(ownerDelegate).r()
    }
}
