package com.walletconnect

/**
 * Represents a selection of content.
 *
 * @param start The starting position of the selection.
 * @param end The ending position of the selection.
 * @param handlesCrossed Indicates whether the selection handles have been crossed or not.
 */
data class Selection(val start: SelectionHandle, val end: SelectionHandle, val handlesCrossed: Boolean)
