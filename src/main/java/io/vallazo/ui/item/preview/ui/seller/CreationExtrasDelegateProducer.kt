package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * An explicit extras result wins. After that comes the ot3 owner's o(), then CreationExtras.Empty. A non-null
 * non-CreationExtras result throws.
 */
class CreationExtrasDelegateProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: a25<sj9>
) : () -> CreationExtras {
    public override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() as CreationExtras?
            ?: ((d5b.a(ownerDelegate) as? ot3)?.o() ?: CreationExtras.Empty)
    }
}
