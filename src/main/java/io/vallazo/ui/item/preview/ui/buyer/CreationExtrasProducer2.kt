package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProducer2(private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ho1 {
  override fun invoke(): ho1 {
    // An explicit extrasProducer comes first, then the owner's o() if it is a HasDefaultViewModelProviderFactory, then fo1.b.
    return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: fo1.b
  }
}
