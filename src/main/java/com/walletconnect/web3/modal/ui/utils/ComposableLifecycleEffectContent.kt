/*
 * Captures a lifecycle owner, an event callback and two flag values so the composable in lab.a can
 * be called again later with them.
 */
package com.walletconnect.web3.modal.ui.utils

import androidx.compose.runtime.Composer
import androidx.lifecycle.Lifecycle
import com.walletconnect.bt1
import com.walletconnect.lab
import com.walletconnect.t85

internal class ComposableLifecycleEffectContent(
    private val lifecycleOwner: t85,
    private val onEvent: (t85, Lifecycle.Event) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed value gets bit 0 set before bt1.j, so 4 becomes 5. The defaults value
        // passes through unchanged.
        lab.a(lifecycleOwner, onEvent, composer, bt1.j(changed or 1), defaults)
    }
}
