package com.walletconnect

/** One-off events of the creation entry options sheet. */
sealed interface CreationEntryOptionsSideEffect

/** An option of the sheet was tapped. */
data class CreationEntryOptionSelected(val data: CreationEntryItemOptionData) : CreationEntryOptionsSideEffect {
    /** data under the name first-commit callers read. */
    val a: CreationEntryItemOptionData get() = data
}
