/*
 * Acts as a no-argument factory that builds a new ns1 in AUTO mode on each call.
 */
package com.walletconnect.web3.modal.ui.theme

import com.walletconnect.fu3
import com.walletconnect.ns1
import com.walletconnect.web3.modal.ui.Web3ModalTheme.Mode

internal object CustomCompositionLocalDefault : () -> ns1 {
    override fun invoke(): ns1 {
        return ns1(Mode.AUTO, fu3.t(), fu3.r())
    }
}
