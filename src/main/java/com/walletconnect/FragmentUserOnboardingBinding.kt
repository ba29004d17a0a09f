package com.walletconnect

import android.view.ViewGroup

/**
 * A binding of a root and six views, shared by layouts of that shape (team creation screen, prize
 * claim success); each caller casts the views to the types of its layout.
 */
class FragmentUserOnboardingBinding(
    val rootView: ViewGroup,
    val progressLayout: Any,
    val animationView: Any,
    val copyButton: Any,
    val promptTextViewParent: Any,
    val promptTextView: Any,
    val replaceButton: Any,
) {
    val root: ViewGroup get() = rootView
}
