package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An explicit extras result wins. After that comes the HasDefaultViewModelProviderFactory owner's o(), then CreationExtras.Empty. A non-null
 * non-CreationExtras result throws.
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
