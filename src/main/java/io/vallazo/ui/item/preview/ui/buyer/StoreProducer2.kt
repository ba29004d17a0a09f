package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    // Resolves the owner through d5b.a each time and returns its r().
    return ownerDelegate.value.viewModelStore
  }
}
