package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState
import com.walletconnect.ow6


/**
 * Sets isUploading to false, the same as UnusedBenefitsOtherLoadingOff.
 */
object UnusedBenefitsLoadingOff :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return it.copy(isUploading = false)
    }
}
