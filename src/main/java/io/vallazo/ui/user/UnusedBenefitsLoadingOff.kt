package io.vallazo.ui.user

import com.walletconnect.ow6

/**
 * Passes false to ow6.a, the same as UnusedBenefitsOtherLoadingOff.
 */
object UnusedBenefitsLoadingOff :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return ow6.a(it, false)
    }
}
