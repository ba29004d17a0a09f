package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState
import com.walletconnect.ow6


/**
 * State transform for updateViewState that sets isUploading to true.
 */
object  UnusedBenefitsLoadingOn :(ow6)->ow6{
    override fun invoke(it: ow6): ow6 {
        return it.copy(isUploading = true)
    }
}
