/*
 * Holds the text and icon of a confirmation dialog; both public constructors use the draft-delete
 * drawable as the icon.
 */
package com.walletconnect

import io.vallazo.R

data class ConfirmationDialogData private constructor
(val imageIcon: Int, val title: String, val desc: String, val okText: String, val cancelText: String, val extra: Any?){

    constructor(title: String, desc: String, okText: String, cancelText: String, extra: Any?):
            this(R.drawable.creation_module_confirmation_dialog_draft_delete_icon, title, desc, okText, cancelText, extra)

    // With no arguments, it builds a prompt to save or discard changes, with no extra.
    constructor(): this("Are you sure!", "if you go back now, you will lose any changes that you've made.",
        "Save draft", "Discard changes", null)
}
