// Stands in for part of img.ly's editor SDK, written from its caller (TransformedVector): the
// updater that all transformed vectors share for TransformNode.update.
package ly.img.android.pesdk.utils

class TransformUpdater {
    /**
     * Brings the derived values of [vector] up to date: reading each value recomputes the side that
     * is marked dirty from the other side.
     */
    fun update(vector: TransformedVector) {
        vector.sourcePosition
        vector.destinationPosition
        vector.sourceWidth
        vector.destinationWidth
        vector.sourceHeight
        vector.destinationHeight
        vector.sourceRotation
        vector.destinationRotation
    }
}
