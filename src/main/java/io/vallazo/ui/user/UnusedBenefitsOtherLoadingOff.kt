package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState
import com.walletconnect.ow6


/**
 * Same transform as UnusedBenefitsLoadingOff: it sets isUploading to false.
 */
object UnusedBenefitsOtherLoadingOff :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return it.copy(isUploading = false)
    }
}
