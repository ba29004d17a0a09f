/*
 * Factory that always throws IllegalStateException, so calling it without a supplied value fails.
 */
package com.walletconnect.web3.modal.ui.theme

import com.walletconnect.ro9

internal object LocalTypographyDefault : () -> ro9 {
    override fun invoke(): ro9 {
        error("No typography provided")
    }
}
