package io.vallazo.creation.ui.creation_option_dialog

/** The creation tab's view state, which the tab reads from its own package. */
typealias CreationTabFragmentViewState = com.walletconnect.CreationTabFragmentViewState
