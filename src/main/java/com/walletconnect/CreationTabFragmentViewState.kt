/*
 * Immutable view state: a loading flag plus three lists of unspecified element type.
 */
package com.walletconnect

data class CreationTabFragmentViewState(
    val loading: Boolean,
    val draftsList: List<*>,
    val aiOptionsList: List<*>,
    val moreOptionsList: List<*>,
) : ViewState
