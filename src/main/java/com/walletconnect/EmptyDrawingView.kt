/*
 * View group that draws nothing: both drawing hooks are overridden as no-ops.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Canvas

class EmptyDrawingView @JvmOverloads constructor(
    context: Context,
) : ClipFreeViewGroup(context) {
    /**
     * Children are never drawn, because the dispatch to them is skipped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // do nothing
    }

    override fun dispatchGetDisplayList() {
        // do nothing
    }
}
