package io.vallazo.ui.login

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import androidx.lifecycle.viewmodel.CreationExtras

class LoginBSDialogFragmentExtrasProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: a25
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null result from extrasProducer wins; only when it is absent or yields null is the
        // owner from ownerDelegate consulted.
        return extrasProducer?.invoke()
            ?: d5b.a(ownerDelegate).let { owner ->
                if (owner is ot3) owner.o() else CreationExtras.Empty
            }
    }
}
