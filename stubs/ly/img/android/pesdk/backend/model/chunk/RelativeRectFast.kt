// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * A rect in fractions of another rect (0..1 across and down), with the aspect of the source it was
 * taken from. [mapX] and [mapY] turn fractions into positions on the rect given to
 * [setReferenceRect].
 */
class RelativeRectFast(
    @JvmField var left: Double,
    @JvmField var top: Double,
    @JvmField var right: Double,
    @JvmField var bottom: Double,
    @JvmField var sourceAspect: Double
) : Parcelable, Cloneable {
    private var reference: Rect? = null

    constructor(parcel: Parcel) : this(
        parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble()
    )

    /** Takes the fractions of [crop] within [image]. */
    fun setFromAbsoluteRect(image: Rect, crop: RectF) {
        val width = image.width().toDouble()
        val height = image.height().toDouble()
        left = (crop.left - image.left) / width
        top = (crop.top - image.top) / height
        right = (crop.right - image.left) / width
        bottom = (crop.bottom - image.top) / height
        sourceAspect = width / height
    }

    fun setReferenceRect(rect: Rect) {
        reference = Rect(rect)
    }

    /** The x on the reference rect at fraction [x] of its width. */
    fun mapX(x: Double): Float {
        val ref = reference!!
        return (ref.left + x * ref.width()).toFloat()
    }

    /** The y on the reference rect at fraction [y] of its height. */
    fun mapY(y: Double): Float {
        val ref = reference!!
        return (ref.top + y * ref.height()).toFloat()
    }

    /** Sets [target] to the rect these fractions make of [image]. */
    fun toAbsoluteRect(target: RectF, image: Rect) {
        val width = image.width().toDouble()
        val height = image.height().toDouble()
        target.set(
            (image.left + left * width).toFloat(), (image.top + top * height).toFloat(),
            (image.left + right * width).toFloat(), (image.top + bottom * height).toFloat()
        )
    }

    public override fun clone(): RelativeRectFast = RelativeRectFast(left, top, right, bottom, sourceAspect)

    override fun equals(other: Any?): Boolean = other is RelativeRectFast && other.left == left &&
        other.top == top && other.right == right && other.bottom == bottom && other.sourceAspect == sourceAspect

    override fun hashCode(): Int = listOf(left, top, right, bottom, sourceAspect).hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(left)
        dest.writeDouble(top)
        dest.writeDouble(right)
        dest.writeDouble(bottom)
        dest.writeDouble(sourceAspect)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelativeRectFast> = object : Parcelable.Creator<RelativeRectFast> {
            override fun createFromParcel(source: Parcel): RelativeRectFast = RelativeRectFast(source)
            override fun newArray(size: Int): Array<RelativeRectFast?> = arrayOfNulls(size)
        }
    }
}
