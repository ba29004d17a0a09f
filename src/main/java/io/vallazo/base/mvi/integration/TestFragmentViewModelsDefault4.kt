package io.vallazo.base.mvi.integration

import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.fo1
import com.walletconnect.ho1
import com.walletconnect.ot3
import com.walletconnect.sj9

private class TestFragmentViewModelsDefault4(
  private val extrasProducer: (Function0<ho1>)?,
  private val ownerDelegate: a25<sj9>
): Function0<ho1> {
  /**
   * Fallback order: explicit producer, then the owner's extras if it is ot3, otherwise fo1.
   */
  override operator fun invoke(): ho1 = extrasProducer?.invoke()
    ?: (d5b.a(ownerDelegate) as? ot3)?.o() ?: fo1
}
