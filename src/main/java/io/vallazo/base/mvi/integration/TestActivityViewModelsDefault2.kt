/*
 * Returns the activity's ViewModelStore whenever invoked; the store is read at call time, not at
 * construction.
 */
package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class TestActivityViewModelsDefault2(private val thisViewModels: ComponentActivity):
		Function0<ViewModelStore> {
	override operator fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
