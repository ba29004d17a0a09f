package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Priority: a non-null result from extrasProducer, then o() when the owner is an ot3, then CreationExtras.Empty.
 * A non-null result that is not CreationExtras throws.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: a25<sj9>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() as CreationExtras?
            ?: ((d5b.a(
                ownerDelegate
            ) as? ot3)?.o() ?: CreationExtras.Empty)
    }
}
