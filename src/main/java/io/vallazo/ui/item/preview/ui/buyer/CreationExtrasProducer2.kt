package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.fo1
import com.walletconnect.ho1
import com.walletconnect.ot3
import com.walletconnect.sj9

class CreationExtrasProducer2(private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: a25<sj9>) : () -> ho1 {
  override fun invoke(): ho1 {
    // An explicit extrasProducer comes first, then the owner's o() if it is an ot3, then fo1.b.
    return extrasProducer?.invoke() ?: (d5b.a(ownerDelegate) as? ot3)
        ?.o() ?: fo1.b
  }
}
