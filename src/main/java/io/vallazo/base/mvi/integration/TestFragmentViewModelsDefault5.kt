package io.vallazo.base.mvi.integration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

private class TestFragmentViewModelsDefault5(
  private val thisViewModels: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<ViewModelProvider.Factory> {
  /**
   * If the owner is not HasDefaultViewModelProviderFactory, or it gives null, this fragment's default factory is used.
   */
  override operator fun invoke(): ViewModelProvider.Factory =
    (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: thisViewModels.defaultViewModelProviderFactory
}
