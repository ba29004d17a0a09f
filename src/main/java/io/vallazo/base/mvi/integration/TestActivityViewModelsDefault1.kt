/*
 * Supplies the activity's default ViewModelProvider.Factory each time it is invoked, as a
 * no-argument producer function.
 */
package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class TestActivityViewModelsDefault1(private val thisViewModels: ComponentActivity): Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory =
    thisViewModels.defaultViewModelProviderFactory
}
