/*
 * Factory that always throws IllegalStateException, so calling it without a supplied value fails.
 */
package com.walletconnect.web3.modal.ui.theme

import com.walletconnect.wn9

internal object LocalColorsDefault : () -> wn9 {
    override fun invoke(): wn9 {
        error("No colors provided")
    }
}
