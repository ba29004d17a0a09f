package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: a25,
) : () -> CreationExtras {

    /**
     * Order: extrasProducer first, then o() when d5b.a gives an ot3, else CreationExtras.Empty. With a null
     * producer and a non-ot3 owner, CreationExtras.Empty is returned.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: d5b.a(ownerDelegate)
            .let { owner -> owner as? ot3 }
            ?.o() ?: CreationExtras.Empty
}
