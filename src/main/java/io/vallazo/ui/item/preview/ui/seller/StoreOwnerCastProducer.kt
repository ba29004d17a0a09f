package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Unchecked cast. It throws if the producer returns null or a value that is not a ViewModelStoreOwner.
 */
class StoreOwnerCastProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
