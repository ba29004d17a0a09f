package com.walletconnect

import io.vallazo.ui.transactions.withdraw.SendToWalletFragment

/**
 * The wallet picker sheet of the send screen: the sheet and the screen that a picked wallet goes
 * to. A row tap (ClickDispatcher kind 15) closes [dialog] and hands the wallet to [fragment].
 */
class WalletPickerHandler(val dialog: ScreenViewDialog, val fragment: SendToWalletFragment) : ItemClickListener {
    /** A row reported through the picker's own listener closes the sheet as a pick does. */
    override fun onItemClick(position: Int, id: Int, name: String) {
        dialog.dismiss()
    }
}
