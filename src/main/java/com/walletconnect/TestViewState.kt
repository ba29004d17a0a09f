/*
 * Immutable view state with a loading flag and an animation state string.
 */
package com.walletconnect

data class TestViewState(
    val loading: Boolean,
    val animState: String
) : ViewState
