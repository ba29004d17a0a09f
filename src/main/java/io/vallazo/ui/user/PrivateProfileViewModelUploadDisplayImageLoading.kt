package io.vallazo.ui.user

import com.walletconnect.PrivateProfileViewState


/**
 * Implements the uploadDisplayImage logic for PrivateProfileViewModel.
 */
internal val uploadDisplayImageLoading: (PrivateProfileViewState) -> PrivateProfileViewState = { it.copy(isUploading = true) }
