package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState


/**
 * State transform for updateViewState that sets isUploading to true.
 */
object  UnusedBenefitsLoadingOn :(PrivateProfileViewState)->PrivateProfileViewState{
    override fun invoke(it: PrivateProfileViewState): PrivateProfileViewState {
        return it.copy(isUploading = true)
    }
}
