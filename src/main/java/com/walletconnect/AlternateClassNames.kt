package com.walletconnect

// Names that first-commit files in the build give to classes the tree holds under another name
// (each alias with its reading); the calls through them are the same calls.

/** SettingsBase: the editor's state base, which settings and states extend. */
typealias SettingsBase = ly.img.android.pesdk.backend.model.state.manager.StateObservable
/** TextChecks: the text helpers (isBlank, ...). */
typealias TextChecks = StringUtils
/** TerminableLoop: the editor's worker loop that runs until it is told to stop. */
typealias TerminableLoop = ThreadLoop
