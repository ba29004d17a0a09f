package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * Order: extrasProducer first, then o() when d5b.a gives a HasDefaultViewModelProviderFactory, else fo1.b. With a null
     * producer and a non-HasDefaultViewModelProviderFactory owner, fo1.b is returned.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value
            .let { owner -> owner as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
