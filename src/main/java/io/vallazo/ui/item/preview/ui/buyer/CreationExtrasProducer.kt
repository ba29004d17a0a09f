package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.ho1
import com.walletconnect.sj9

class CreationExtrasProducer(private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: a25<sj9>) : () -> ho1 {
  override fun invoke(): ho1 {
    // An explicit extrasProducer wins. Next comes the owner's defaultViewModelCreationExtras when the owner is a HasDefaultViewModelProviderFactory. CreationExtras.Empty
    // is the last fallback.
    return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
