package io.vallazo.ui.base

// Names the screens import from this package: the description suggestions' adapter lives in
// com.walletconnect.

/** ChatDescriptionRecyclerViewAdapter: the AI description suggestions under a description box. */
typealias ChatDescriptionRecyclerViewAdapter = com.walletconnect.ChatDescriptionRecyclerViewAdapter
