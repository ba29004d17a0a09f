package com.walletconnect

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view laid over a container that a tap takes away (ViewClickDispatcher's dismiss case): the tap
 * tells [dismissListener] and the view leaves [container].
 */
open class DismissibleView(context: Context) : FrameLayout(context) {
    var dismissListener: DismissListener? = null
    var container: ViewGroup? = null

    /** What is told when the view is dismissed; true means it was dismissed by a tap. */
    class DismissListener(val onDismiss: ((Boolean) -> Unit)?)
}
