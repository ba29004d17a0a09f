package io.vallazo.base.mvi.integration

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.ViewModelProvider

private class TestFragmentViewModelsDefault5(
  private val thisViewModels: Fragment,
  private val ownerDelegate: a25<sj9>
): Function0<ViewModelProvider.Factory> {
  /**
   * If the owner is not ot3, or n() gives null, this fragment's default factory is used.
   */
  override operator fun invoke(): ViewModelProvider.Factory =
    (d5b.a(ownerDelegate) as? ot3)?.n()
      ?: thisViewModels.defaultViewModelProviderFactory
}
