/*
 * Delegates each draw pass to the wrapped renderer's drawIndication, passing the drawing scope.
 */
package com.walletconnect

class IndicationDrawDelegate(@JvmField val indicationInstance: IndicationRenderer) : DrawingModifier {

    override fun ContentDrawingScope.draw() {
        indicationInstance.drawIndication(this)
    }
}
