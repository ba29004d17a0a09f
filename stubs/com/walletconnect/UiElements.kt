// Stands in for the img.ly editor's handles of a text design layer: the frame's corner handles and lines, and the handle on its right edge that sets the design's padding.
package com.walletconnect

class UiElements : EdgeHandlesLayer() {

    /** The handle on the right edge; dragging it sets the padding. */
    val scaleHandle = CenterFixedElement().apply {
        type = SCALE_HANDLE_TYPE
        width = CornerHandleElement.HANDLE_SIZE * uiDensity
        height = width
    }

    /** Whether the layer is drawn inverted (its handles take [setInvertColor]'s colour). */
    var isInverted = false

    /** The design's padding as the handles show it. */
    var padding = 0f

    init {
        uiElements.add(scaleHandle)
    }

    override fun updateSize(width: Float, height: Float) {
        super.updateSize(width, height)
        scaleHandle.setPositionX(width)
        scaleHandle.setPositionY(height / 2f)
    }

    fun setInvertColor(color: Int) {
        uiElements.forEach { it.invertColor = color }
    }

    fun clearInvertColor() {
        uiElements.forEach { it.invertColor = null }
    }

    companion object {
        /** The type of the padding handle. */
        @JvmField
        val SCALE_HANDLE_TYPE: Int = IdCounter.nextId++
    }
}
