package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState


/**
 * Sets isUploading to false, the same as UnusedBenefitsOtherLoadingOff.
 */
object UnusedBenefitsLoadingOff :(PrivateProfileViewState)->PrivateProfileViewState{
    override fun invoke(it: PrivateProfileViewState): PrivateProfileViewState {
        return it.copy(isUploading = false)
    }
}
