package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.sj9

class StoreProducer2(private val ownerDelegate: a25<sj9>) : () -> rj9 {
  override fun invoke(): rj9 {
    // Resolves the owner through d5b.a each time and returns its r().
    return ownerDelegate.value.viewModelStore
  }
}
