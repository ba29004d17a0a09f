package com.walletconnect

import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction

/** A card of the AI options row of the creation tab: a tag, a title, a picture and what a tap does. */
data class AiOptionItem(
    val tag: String,
    val title: String,
    val imageUrl: String,
    val action: CreationEntryItemOptionAction
) {
    /** action under the name first-commit callers read. */
    val d: CreationEntryItemOptionAction get() = action
}

