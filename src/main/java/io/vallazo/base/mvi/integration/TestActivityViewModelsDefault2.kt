package io.vallazo.base.mvi.integration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.walletconnect.rj9

private class TestActivityViewModelsDefault2(private val thisViewModels: ComponentActivity):
		Function0<rj9> {
	/**
	 * Returns the activity's store on each call rather than caching it.
	 */
	override operator fun invoke(): rj9 = thisViewModels.viewModelStore
}
