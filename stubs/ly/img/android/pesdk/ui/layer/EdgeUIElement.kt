// Stands in for the img.ly editor's edge handle element, of which the tree's handle layers use the corner kinds.
package ly.img.android.pesdk.ui.layer

class EdgeUIElement private constructor() {
    /** Which corner of the layer a handle sits on. */
    enum class Type {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }
}
