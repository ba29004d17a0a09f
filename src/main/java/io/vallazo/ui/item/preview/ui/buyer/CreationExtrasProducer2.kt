package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.ho1
import com.walletconnect.sj9

class CreationExtrasProducer2(private val extrasProducer: (() -> ho1)?,
    private val ownerDelegate: a25<sj9>) : () -> ho1 {
  override fun invoke(): ho1 {
    // An explicit extrasProducer comes first, then the owner's o() if it is a HasDefaultViewModelProviderFactory, then CreationExtras.Empty.
    return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
