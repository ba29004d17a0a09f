// Stands in for part of img.ly's editor SDK, written from their callers (ViewTaskRunnable's release and clear steps): what holds the editor's render operations, and what holds a view holder.
package com.walletconnect

import ly.img.android.opengl.canvas.g

/** Holds render operations by key; their GL objects are released when the GL context goes. */
interface OperationListener {
    val renderOperations: Map<*, g>
}

/** Holds a view holder, which is cleared when its view goes. */
interface ViewHolderOwner {
    var viewHolder: Any?
}
