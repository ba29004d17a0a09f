package io.vallazo.base.mvi.integration

import com.walletconnect.a25
import com.walletconnect.rj9
import com.walletconnect.sj9
import com.walletconnect.vj0

private class TestFragmentViewModelsDefault3(private val ownerDelegate: a25<sj9>):
		Function0<rj9> {
	/**
	 * Reads through the owner delegate on every call instead of holding the store.
	 */
	override operator fun invoke(): rj9 =
		vj0.h(ownerDelegate, "owner.viewModelStore")
}
