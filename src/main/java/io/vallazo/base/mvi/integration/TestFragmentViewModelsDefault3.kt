/*
 * Yields the lazily resolved owner's ViewModelStore; the owner is resolved when the Lazy is first
 * read, not at construction.
 */
package io.vallazo.base.mvi.integration

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class TestFragmentViewModelsDefault3(private val ownerDelegate: Lazy<ViewModelStoreOwner>):
		Function0<ViewModelStore> {
	override operator fun invoke(): ViewModelStore =
		ownerDelegate.value.viewModelStore
}
