package io.vallazo.base.mvi.integration

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.sj9

private class TestFragmentViewModelsDefault2(private val ownerProducer: () -> Any): Function0<sj9> {
	/**
	 * The cast throws ClassCastException if the produced owner is not sj9.
	 */
	override operator fun invoke(): sj9 = ownerProducer() as sj9
}
