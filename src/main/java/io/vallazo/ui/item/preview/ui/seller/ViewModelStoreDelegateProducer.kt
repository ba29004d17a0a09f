package io.vallazo.ui.item.preview.ui.seller

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reads viewModelStore of ownerDelegate.value each time it is invoked. No result is kept between calls.
 */
class ViewModelStoreDelegateProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    public override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
