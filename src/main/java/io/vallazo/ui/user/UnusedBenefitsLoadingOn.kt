package io.vallazo.ui.user

import com.walletconnect.ow6

/**
 * State transform for updateViewState that passes true to ow6.a.
 */
object  UnusedBenefitsLoadingOn :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return ow6.a(it, true)
    }
}
