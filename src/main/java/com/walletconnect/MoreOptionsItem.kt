/*
 * Holds one entry of a more-options list: an icon resource id, its label and the action it
 * triggers.
 */
package com.walletconnect

import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction

data class MoreOptionsItem(
    val icon: Int,
    val text: String,
    val action: CreationEntryItemOptionAction
) {
    /**
     * The output names the type MoreOptionsRecyclerViewData, not MoreOptionsItem.
     */
    override fun toString(): String {
        return "MoreOptionsRecyclerViewData(icon=" + icon + ", text=" + text + ", action=" + action + ")"
    }

    /** action under the name first-commit callers read. */
    val c: CreationEntryItemOptionAction get() = action
}
