package io.vallazo.base.mvi.integration

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.viewmodel.CreationExtras

private class TestFragmentViewModelsDefault4(
  private val extrasProducer: (Function0<CreationExtras>)?,
  private val ownerDelegate: a25<sj9>
): Function0<CreationExtras> {
  /**
   * Fallback order: explicit producer, then the owner's extras if it is ot3, otherwise fo1.
   */
  override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
    ?: (d5b.a(ownerDelegate) as? ot3)?.o() ?: CreationExtras.Empty
}
