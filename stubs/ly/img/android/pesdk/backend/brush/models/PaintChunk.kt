// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.brush.models

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.locks.ReentrantLock

/**
 * One stroke of a painting: the brush it was drawn with and its points, stored flat as x,y pairs.
 * A chunk is ended once the stroke is finished.
 */
class PaintChunk(@JvmField val brush: Brush) : Parcelable {
    @JvmField
    val points = Points()

    @JvmField
    var ended = false

    /** Listeners told about new points; none are registered by the editor's own code. */
    @JvmField
    val listeners = ArrayList<Any>()

    private val lock = ReentrantLock()

    constructor(parcel: Parcel) : this(parcel.readParcelable<Brush>(Brush::class.java.classLoader)!!) {
        val data = parcel.createFloatArray()!!
        points.ensureCapacity(data.size)
        data.copyInto(points.data)
        points.size = data.size
        ended = true
    }

    fun lock() = lock.lock()

    fun unlock() = lock.unlock()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(brush, flags)
        dest.writeFloatArray(points.data.copyOf(points.size))
    }

    /** A growable float array: [data] holds [size] values. */
    class Points {
        @JvmField
        var data = FloatArray(16)

        @JvmField
        var size = 0

        fun ensureCapacity(capacity: Int) {
            if (capacity > data.size) data = data.copyOf(maxOf(capacity, data.size * 2))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintChunk> = object : Parcelable.Creator<PaintChunk> {
            override fun createFromParcel(source: Parcel): PaintChunk = PaintChunk(source)
            override fun newArray(size: Int): Array<PaintChunk?> = arrayOfNulls(size)
        }
    }
}
