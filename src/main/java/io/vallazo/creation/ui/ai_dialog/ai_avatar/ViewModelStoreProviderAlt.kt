package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore
import com.walletconnect.rj9

class ViewModelStoreProviderAlt(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> rj9 {

    /**
     * Not cached. Every call goes through vj0.h with ownerDelegate again.
     */
    override fun invoke(): rj9 =
        ownerDelegate.value.viewModelStore
}
