package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProducer(private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ho1 {
  override fun invoke(): ho1 {
    // An explicit extrasProducer wins. Next comes the owner's defaultViewModelCreationExtras when the owner is a HasDefaultViewModelProviderFactory. fo1.b
    // is the last fallback.
    return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: fo1.b
  }
}
