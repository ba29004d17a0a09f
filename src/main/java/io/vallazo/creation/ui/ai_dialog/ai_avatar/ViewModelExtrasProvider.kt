package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ho1 {

    /**
     * Order: extrasProducer first, then defaultViewModelCreationExtras when ownerDelegate.value gives a HasDefaultViewModelProviderFactory, else fo1.b. With a null
     * producer and a non-HasDefaultViewModelProviderFactory owner, fo1.b is returned.
     */
    override fun invoke(): ho1 =
        extrasProducer?.invoke() ?: ownerDelegate.value
            .let { owner -> owner as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelCreationExtras ?: fo1.b
}
