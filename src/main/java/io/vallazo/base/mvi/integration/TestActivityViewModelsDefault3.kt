package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.walletconnect.ho1

private class TestActivityViewModelsDefault3(
  private val extrasProducer: (Function0<ho1>)?,
  private val thisViewModels: ComponentActivity
): Function0<ho1> {
  /**
   * A supplied extras producer wins; without one, the activity's default creation extras apply.
   */
  override operator fun invoke(): ho1 = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
