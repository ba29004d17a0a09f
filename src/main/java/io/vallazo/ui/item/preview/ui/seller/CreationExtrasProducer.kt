package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Priority: a non-null result from extrasProducer, then defaultViewModelCreationExtras when the owner is a HasDefaultViewModelProviderFactory, then fo1.b.
 * A non-null result that is not ho1 throws.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ho1 {
    override operator fun invoke(): ho1 {
        return extrasProducer?.invoke() as ho1?
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: fo1.b)
    }
}
