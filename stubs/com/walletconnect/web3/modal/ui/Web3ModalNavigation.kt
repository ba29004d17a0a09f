// Stand-in for Web3Modal's navigation extension (Web3Modal is not served by any registry here),
// written from its caller in com/walletconnect (LoginButtonClickListener, all wallets): the stand-in
// has no modal graph to open, so it reports that through onError.
package com.walletconnect.web3.modal.ui

import androidx.navigation.NavController

fun NavController.openWeb3Modal(shouldOpenChooseNetwork: Boolean = false, onError: (Throwable) -> Unit = {}) {
    onError(IllegalStateException("The wallet modal is a stand-in with no screens"))
}
