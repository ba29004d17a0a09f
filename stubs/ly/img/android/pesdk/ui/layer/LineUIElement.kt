// Stands in for the img.ly editor's line element, of which the tree's line element uses the side its thickness grows to.
package ly.img.android.pesdk.ui.layer

class LineUIElement private constructor() {
    /** The side of the line its thickness lies on. */
    enum class ThicknessDirection {
        TOP, CENTER, BOTTOM
    }
}
