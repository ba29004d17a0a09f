package io.vallazo.base.mvi.integration

import androidx.lifecycle.ViewModelStoreOwner

private class TestFragmentViewModelsDefault2(private val ownerProducer: () -> Any): Function0<ViewModelStoreOwner> {
	/**
	 * The cast throws ClassCastException if the produced owner is not ViewModelStoreOwner.
	 */
	override operator fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
