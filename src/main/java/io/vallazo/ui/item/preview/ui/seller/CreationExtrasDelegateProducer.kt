package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.ho1
import com.walletconnect.sj9

/**
 * An explicit extras result wins. After that comes the ot3 owner's o(), then fo1.b. A non-null
 * non-ho1 result throws.
 */
class CreationExtrasDelegateProducer(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: a25<sj9>
) : () -> ho1 {
    public override operator fun invoke(): ho1 {
        return extrasProducer?.invoke() as ho1?
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
    }
}
