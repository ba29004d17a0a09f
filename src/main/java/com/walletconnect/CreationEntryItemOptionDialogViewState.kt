package com.walletconnect

/**
 * Equality and hashCode cover all four fields, including the contents of both lists.
 */
data class CreationEntryItemOptionDialogViewState(
    val loading: Boolean,
    val headingText: String,
    val list: List<Any>,
    val drafts: List<Any>
) : ViewState {
    // The names first-commit callers read: a loading, b heading, c options, d drafts.
    val a: Boolean get() = loading
    val b: String get() = headingText
    val c: List<Any> get() = list
    val d: List<Any> get() = drafts
}
