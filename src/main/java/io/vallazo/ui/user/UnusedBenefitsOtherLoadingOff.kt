package io.vallazo.ui.user

import com.walletconnect.ow6

/**
 * Same transform as UnusedBenefitsLoadingOff: it calls ow6.a with false.
 */
object UnusedBenefitsOtherLoadingOff :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return ow6.a(it, false)
    }
}
