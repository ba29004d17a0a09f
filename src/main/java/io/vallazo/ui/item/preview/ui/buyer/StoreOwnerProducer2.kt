/*
 * Calls the given owner producer again on every invocation and returns its result.
 */
package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
