/*
 * Discards a render node's display list through one stateless call.
 */
package com.walletconnect

import android.view.RenderNode

object RenderNodeDiscarder {

    fun discard(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
