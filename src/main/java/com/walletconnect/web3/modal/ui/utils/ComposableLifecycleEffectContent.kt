package com.walletconnect.web3.modal.ui.utils

import androidx.lifecycle.Lifecycle
import com.walletconnect.bt1
import com.walletconnect.cb1
import com.walletconnect.lab
import com.walletconnect.t85

internal class ComposableLifecycleEffectContent(
    private val lifecycleOwner: t85,
    private val onEvent: (t85, Lifecycle.Event) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (cb1, Int) -> Unit {

    override fun invoke(composer: cb1, changedFlags: Int) {
        // changedFlags is ignored; changed is passed on with its lowest bit set, and defaults as
        // given.
        lab.a(lifecycleOwner, onEvent, composer, bt1.j(changed or 1), defaults)
    }
}
