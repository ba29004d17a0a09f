package io.vallazo.ui.login

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.fo1
import com.walletconnect.ho1
import com.walletconnect.ot3

class LoginBSDialogFragmentExtrasProvider(
    val extrasProducer: (() -> ho1)?,
    val ownerDelegate: a25
) : () -> ho1 {
    override fun invoke(): ho1 {
        // A non-null result from extrasProducer wins; only when it is absent or yields null is the
        // owner from ownerDelegate consulted.
        return extrasProducer?.invoke()
            ?: d5b.a(ownerDelegate).let { owner ->
                if (owner is ot3) owner.o() else fo1.b
            }
    }
}
