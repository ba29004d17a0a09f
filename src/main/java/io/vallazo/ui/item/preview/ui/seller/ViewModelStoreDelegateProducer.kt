package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.rj9
import com.walletconnect.sj9

/**
 * Calls r() on d5b.a(ownerDelegate) each time it is invoked. No result is kept between calls.
 */
class ViewModelStoreDelegateProducer(
    private val ownerDelegate: a25<sj9>
) : () -> rj9 {
    public override operator fun invoke(): rj9 {
        return d5b.a(ownerDelegate).r()
    }
}
