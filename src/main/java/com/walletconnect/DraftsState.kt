package com.walletconnect

import io.vallazo.creation.draft.Draft

/** The drafts screen: whether it is loading, and the saved drafts, newest first. */
data class DraftsState(val loading: Boolean, val list: List<Draft>) : ViewState
