package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.fo1
import com.walletconnect.ho1
import com.walletconnect.ot3

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: a25,
) : () -> ho1 {

    /**
     * Order: extrasProducer first, then o() when d5b.a gives an ot3, else fo1.b. With a null
     * producer and a non-ot3 owner, fo1.b is returned.
     */
    override fun invoke(): ho1 =
        extrasProducer?.invoke() ?: d5b.a(ownerDelegate)
            .let { owner -> owner as? ot3 }
            ?.o() ?: fo1.b
}
