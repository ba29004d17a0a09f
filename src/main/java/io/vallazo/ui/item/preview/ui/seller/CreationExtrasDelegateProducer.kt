package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An explicit extras result wins. After that comes the ot3 owner's o(), then fo1.b. A non-null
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
