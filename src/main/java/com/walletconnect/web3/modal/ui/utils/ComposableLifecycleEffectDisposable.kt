package com.walletconnect.web3.modal.ui.utils

import androidx.lifecycle.Lifecycle
import com.walletconnect.hd2
import com.walletconnect.id2
import com.walletconnect.n74
import com.walletconnect.t85

internal class ComposableLifecycleEffectDisposable(
    private val lifecycleOwner: t85,
    private val onEvent: (t85, Lifecycle.Event) -> Unit,
) : (id2) -> hd2 {

    override fun invoke(scope: id2): hd2 {
        // Each call builds a new observer wrapping onEvent.
        val observer = ComposableLifecycleEffectObserver(onEvent)

        lifecycleOwner.H().a(observer)

        // The handle receives the owner and the exact observer instance that was added.
        return n74(10, lifecycleOwner, observer)
    }
}
