/*
 * Stores the content lambda and its change flags so the composable in pv8.a can be called again
 * later with them.
 */
package com.walletconnect.web3.modal.ui.theme

import com.walletconnect.bt1
import com.walletconnect.cb1
import com.walletconnect.pv8

internal class ProvideWeb3ModalThemeCompositionContent(
    private val content: (cb1, Int) -> Unit,
    private val changed: Int,
) : (cb1, Int) -> Unit {

    override fun invoke(composer: cb1, changedFlags: Int) {
        // Bit 0 of the stored flags is set before they pass through bt1.j.
        pv8.a(content, composer, bt1.j(changed or 1))
    }
}
