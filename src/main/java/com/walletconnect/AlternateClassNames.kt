package com.walletconnect

// Names that first-commit files in the build give to classes the tree holds under another name
// (each alias with its reading); the calls through them are the same calls.

/** AppUtils2: the app's view and toast helpers. */
typealias AppUtils2 = ViewUtils
/** SettingsBase: the editor's state base, which settings and states extend. */
typealias SettingsBase = ly.img.android.pesdk.backend.model.state.manager.StateObservable
/** TextChecks: the text helpers (isBlank, ...). */
typealias TextChecks = StringUtils
/** ColorResolver: the support library's resource helpers (getColor, ...). */
typealias ColorResolver = androidx.core.content.ContextCompat
/** TerminableLoop: the editor's worker loop that runs until it is told to stop. */
typealias TerminableLoop = ThreadLoop
