package io.vallazo.base.mvi.integration

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

private class TestFragmentViewModelsDefault4(
  private val extrasProducer: (Function0<CreationExtras>)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<CreationExtras> {
  /**
   * Fallback order: explicit producer, then the owner's extras if it is HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty.
   */
  override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
