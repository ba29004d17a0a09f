/*
 * Invokes ownerProducer on each call and casts the result, so a non-ViewModelStoreOwner result
 * throws ClassCastException.
 */
package io.vallazo.ui.login

import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelsDefault2(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
