package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: a25<sj9>) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // An explicit extrasProducer wins. Next comes the owner's o() when the owner is an ot3. CreationExtras.Empty
    // is the last fallback.
    return extrasProducer?.invoke() ?: (d5b.a(ownerDelegate) as? ot3)
        ?.o() ?: CreationExtras.Empty
  }
}
