/*
 * When r74.b returns true for semanticsNode and looking up az7.f in its d yields a t9, adds to
 * info an la built from accessibilityActionSetProgress and that value's a.
 */
package com.walletconnect

object AccessibilityProgressHelper {
    fun addSetProgressAction(info: sa, semanticsNode: androidx.compose.ui.semantics.b) {
        val isProgressBar = r74.b(semanticsNode)
        if (isProgressBar) {
            val setProgress = az7.f
            val specAction = androidx.compose.ui.semantics.a.a(semanticsNode.d, setProgress) as t9?
            if (specAction != null) {
                info.b(
                    la(
                        android.R.id.accessibilityActionSetProgress,
                        specAction.a
                    )
                )
            }
        }
    }
}
