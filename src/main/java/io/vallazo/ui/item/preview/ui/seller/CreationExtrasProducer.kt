package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Priority: a non-null result from extrasProducer, then defaultViewModelCreationExtras when the owner is a HasDefaultViewModelProviderFactory, then CreationExtras.Empty.
 * A non-null result that is not CreationExtras throws.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() as CreationExtras?
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
    }
}
