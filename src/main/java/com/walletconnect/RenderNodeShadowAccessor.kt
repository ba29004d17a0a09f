/*
 * Passes the ambient and spot shadow colors of a RenderNode straight through for reading and
 * writing, with no conversion of the color int.
 */
package com.walletconnect

import android.view.RenderNode

object RenderNodeShadowAccessor {
    fun setAmbientShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.ambientShadowColor = color
    }

    fun setSpotShadowColor(renderNode: RenderNode, color: Int) {
        renderNode.spotShadowColor = color
    }

    fun getAmbientShadowColor(renderNode: RenderNode): Int =
        renderNode.ambientShadowColor

    fun getSpotShadowColor(renderNode: RenderNode): Int =
        renderNode.spotShadowColor
}
