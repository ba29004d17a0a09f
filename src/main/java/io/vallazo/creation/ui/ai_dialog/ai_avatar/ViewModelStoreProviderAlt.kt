package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.vj0

class ViewModelStoreProviderAlt(
    private val ownerDelegate: a25,
) : () -> rj9 {

    /**
     * Not cached. Every call goes through vj0.h with ownerDelegate again.
     */
    override fun invoke(): rj9 =
        vj0.h(ownerDelegate, "owner.viewModelStore")
}
