package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState


/**
 * Same transform as UnusedBenefitsLoadingOff: it sets isUploading to false.
 */
object UnusedBenefitsOtherLoadingOff :(PrivateProfileViewState)->PrivateProfileViewState{
    override fun invoke(it: PrivateProfileViewState): PrivateProfileViewState {
        return it.copy(isUploading = false)
    }
}
