package io.vallazo.base.mvi.integration

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.sj9

private class TestFragmentViewModelsDefault3(private val ownerDelegate: a25<sj9>):
		Function0<rj9> {
	/**
	 * Reads through the owner delegate on every call instead of holding the store.
	 */
	override operator fun invoke(): rj9 =
		ownerDelegate.value.viewModelStore
}
