package com.walletconnect

/**
 * Equality and hashCode cover all four fields, including the contents of both lists.
 */
data class CreationEntryItemOptionDialogViewState(
    val loading: Boolean,
    val headingText: String,
    val list: List<Any>,
    val drafts: List<Any>
) : ViewState
