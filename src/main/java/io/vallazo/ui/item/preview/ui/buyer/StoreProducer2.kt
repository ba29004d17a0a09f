package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    // Resolves the owner through ownerDelegate each time and returns its viewModelStore.
    return ownerDelegate.value.viewModelStore
  }
}
