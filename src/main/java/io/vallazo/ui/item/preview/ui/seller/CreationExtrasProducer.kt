package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.fo1
import com.walletconnect.ho1
import com.walletconnect.ot3
import com.walletconnect.sj9

/**
 * Priority: a non-null result from extrasProducer, then o() when the owner is an ot3, then fo1.b.
 * A non-null result that is not ho1 throws.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: a25<sj9>
) : () -> ho1 {
    override operator fun invoke(): ho1 {
        return extrasProducer?.invoke() as ho1?
            ?: ((d5b.a(
                ownerDelegate
            ) as? ot3)?.o() ?: fo1.b)
    }
}
