package io.vallazo.base.mvi.integration

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.oj9
import com.walletconnect.ot3
import com.walletconnect.sj9

private class TestFragmentViewModelsDefault5(
  private val thisViewModels: Fragment,
  private val ownerDelegate: a25<sj9>
): Function0<oj9> {
  /**
   * If the owner is not ot3, or n() gives null, this fragment's default factory is used.
   */
  override operator fun invoke(): oj9 =
    (d5b.a(ownerDelegate) as? ot3)?.n()
      ?: thisViewModels.defaultViewModelProviderFactory
}
