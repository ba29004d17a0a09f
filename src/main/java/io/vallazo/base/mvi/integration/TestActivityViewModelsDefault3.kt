/*
 * Produces CreationExtras for an activity: the producer's result when a producer is set and
 * returns non-null, otherwise the activity's default creation extras.
 */
package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class TestActivityViewModelsDefault3(
  private val extrasProducer: (Function0<CreationExtras>)?,
  private val thisViewModels: ComponentActivity
): Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
