package io.vallazo.ui.user

import com.walletconnect.ow6

/**
 * Implements the uploadDisplayImage logic for PrivateProfileViewModel.
 */
internal val uploadDisplayImageLoading: (ow6) -> ow6 = { ow6.a(it, true) }
