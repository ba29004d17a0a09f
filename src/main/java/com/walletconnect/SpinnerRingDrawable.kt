/*
 * Draws two circular rings on an EdgeHandlesLayer, both tagged with one element type id drawn once
 * from IdCounter. Construction builds the rings, adds them to elements and grows the measured
 * size. Each layout pass then sets the first ring's circle width to 1 and the second's to version
 * plus 1, each placed half its own height above the middle.
 */
package com.walletconnect

class SpinnerRingDrawable : EdgeHandlesLayer() {
    val circles: MutableList<ThicknessLineElement>

    init {
        val numberOfSpinnerComponents = 2
        circles = ArrayList(numberOfSpinnerComponents)
        for (i in 0 until numberOfSpinnerComponents) {
            val circle = ThicknessLineElement(
                CornerHandleElement.handleColor,
                4.0f
            ).apply {
                radius = this@SpinnerRingDrawable.density * 28.0f
                isCircleElement = true
                convertToDegree = true
                // These write the layer's own pivot, centring it, rather than the ring's.
                this@SpinnerRingDrawable.pivot[0] = 0.5f
                this@SpinnerRingDrawable.pivot[1] = 0.5f
                startAngle = 90.0f
            }
            circles.add(circle)
        }
        elements.addAll(circles)
        measuredSize += density * 28.0f
        circles[0].zIndex = sequenceId
        circles[1].zIndex = sequenceId
    }

    override fun layout(version: Float, height: Float) {
        super.layout(version, height)

        var circleElement = circles[0]
        circleElement.setCircleWidth(1.0f)
        // For a height of 100 and an element height of 20, the ring is placed at 100 / 2 - 20 / 2
        // = 40.
        circleElement.setValuesAccordingToCircleWidth(height / 2.0f - (circleElement.elementHeight() / 2.0f))
        circleElement = circles[1]
        circleElement.setCircleWidth(version + 1.0f)
        circleElement.setValuesAccordingToCircleWidth(height / 2.0f - (circleElement.elementHeight() / 2.0f))
    }

    companion object {
        /**
         * Assigned once when the companion loads, so every instance shares this id and the global
         * counter advances only once.
         */
        val sequenceId = IdCounter.counter++

        /** The element type id of the circles (the width handle the text layer drags). */
        @JvmStatic
        val WIDTH_HANDLE: Int
            get() = sequenceId
    }
}
