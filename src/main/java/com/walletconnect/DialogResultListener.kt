package com.walletconnect

/** Receives what a [DialogFragmentBase] hands back. */
interface DialogResultListener {
    fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?)

    fun onDialogCancel(dialog: DialogFragmentBase)
}
