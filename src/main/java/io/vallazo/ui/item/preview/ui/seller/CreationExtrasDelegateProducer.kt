package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An explicit extras result wins. After that comes the owner's defaultViewModelCreationExtras when
 * it is a HasDefaultViewModelProviderFactory, then CreationExtras.Empty. A non-null result that
 * is not CreationExtras throws.
 */
class CreationExtrasDelegateProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    public override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() as CreationExtras?
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
    }
}
