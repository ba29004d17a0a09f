package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.walletconnect.ho1
import com.walletconnect.ot3

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ho1 {

    /**
     * Order: extrasProducer first, then o() when d5b.a gives an ot3, else fo1.b. With a null
     * producer and a non-ot3 owner, fo1.b is returned.
     */
    override fun invoke(): ho1 =
        extrasProducer?.invoke() ?: ownerDelegate.value
            .let { owner -> owner as? ot3 }
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
