package io.vallazo.base.mvi.integration

import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

private class TestFragmentViewModelsDefault4(
  private val extrasProducer: (Function0<ho1>)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<ho1> {
  /**
   * Fallback order: explicit producer, then the owner's extras if it is HasDefaultViewModelProviderFactory, otherwise fo1.
   */
  override operator fun invoke(): ho1 = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: fo1
}
