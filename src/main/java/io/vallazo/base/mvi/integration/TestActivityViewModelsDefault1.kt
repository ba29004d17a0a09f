package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import com.walletconnect.oj9

/**
 * Supplies the activity's default provider factory each time it is invoked.
 */
private class TestActivityViewModelsDefault1(private val thisViewModels: ComponentActivity): Function0<oj9> {
  override operator fun invoke(): oj9 =
    thisViewModels.defaultViewModelProviderFactory
}
