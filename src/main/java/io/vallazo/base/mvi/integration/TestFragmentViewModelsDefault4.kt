package io.vallazo.base.mvi.integration

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.ho1
import com.walletconnect.sj9

private class TestFragmentViewModelsDefault4(
  private val extrasProducer: (Function0<ho1>)?,
  private val ownerDelegate: a25<sj9>
): Function0<ho1> {
  /**
   * Fallback order: explicit producer, then the owner's extras if it is HasDefaultViewModelProviderFactory, otherwise fo1.
   */
  override operator fun invoke(): ho1 = extrasProducer?.invoke()
    ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
