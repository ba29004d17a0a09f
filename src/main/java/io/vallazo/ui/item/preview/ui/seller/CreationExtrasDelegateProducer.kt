package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An explicit extras result wins. After that comes the HasDefaultViewModelProviderFactory owner's o(), then fo1.b. A non-null
 * non-ho1 result throws.
 */
class CreationExtrasDelegateProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ho1 {
    public override operator fun invoke(): ho1 {
        return extrasProducer?.invoke() as ho1?
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: fo1.b)
    }
}
