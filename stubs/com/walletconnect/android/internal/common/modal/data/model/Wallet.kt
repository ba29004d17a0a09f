// Stands in for the WalletConnect modal's wallet entry (the served android-core 1.18.0 lacks it), written from its caller.
package com.walletconnect.android.internal.common.modal.data.model

/** A wallet the modal lists; [isRecent] marks one the user connected with before. */
class Wallet(val isRecent: Boolean)
