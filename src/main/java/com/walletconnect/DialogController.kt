package com.walletconnect

/** A dialog whose text field's done action submits it (EditorActionRouter's kind 1). */
interface DialogController {
    fun submit()
}
