package com.walletconnect.web3.modal.ui.utils

import androidx.lifecycle.Lifecycle
import com.walletconnect.o85
import com.walletconnect.t85

internal class ComposableLifecycleEffectObserver(
    private val onEvent: (t85, Lifecycle.Event) -> Unit
) : o85 {

    /**
     * Every event is forwarded unchanged, together with its source owner.
     */
    override fun j(source: t85, event: Lifecycle.Event) {
        onEvent(source, event)
    }
}
