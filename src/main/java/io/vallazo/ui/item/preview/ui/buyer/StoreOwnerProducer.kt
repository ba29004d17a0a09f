package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.sj9

/**
 * Calls ownerProducer again on every call, with no caching.
 */
class StoreOwnerProducer(private val ownerProducer: () -> sj9) : () -> sj9 {
  override fun invoke(): sj9 {
    return ownerProducer()
  }
}
